/*
 * Checks the login screen against the backend reached through AppRun for three cases: a good phone
 * and password, a wrong password, and empty fields. Each test gets a newly built LoginActivity
 * from setUp. logIn fills the phone and password views and clicks the login button, and account
 * reads the andaAccount preferences to see what the login stored.
 */
package com.selletec.passenger.foxcconn.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;

import com.selletec.passenger.foxcconn.AppRun;
import com.selletec.passenger.foxcconn.MainActivity;
import com.selletec.passenger.foxcconn.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J2: log in with phone and password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * A new instance is built before each test, and both account and logIn act on it.
     */
    private LoginActivity login;

    @Before
    public void setUp() {
        AppRun.backend();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private SharedPreferences account() {
        // This is the private preferences file the login writes its account to.
        return login.getSharedPreferences("andaAccount", Context.MODE_PRIVATE);
    }

    private void logIn(String phone, String password) {
        login.phoneEdit.setText(phone);
        login.passwordEdit.setText(password);
        AppRun.click(login.findViewById(R.id.login_btn));
    }

    @Test
    public void logInStoresTheAccountAndOpensMain() {
        // A successful login finishes the screen and starts MainActivity. It stores user id, name
        // and phone, but no password.
        logIn("13800138000", "123456");
        AppRun.until("login", login::isFinishing);
        assertEquals(MainActivity.class.getName(), AppRun.started(login).getComponent().getClassName());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, account().getInt("user_id", -1));
        assertEquals("演示用户", account().getString("first_name", ""));
        assertEquals("13800138000", account().getString("username", ""));
        assertFalse(account().contains("password"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        // On a wrong password the server's message is shown as a toast, nothing starts, and
        // user_id stays absent, so it reads as the default -1.
        logIn("13800138000", "654321");
        AppRun.until("answer", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(AppRun.started(login));
        assertEquals(-1, account().getInt("user_id", -1));
    }

    @Test
    public void emptyFieldsAreRefusedBeforeSending() {
        // Each empty field is refused at once with its resource toast, and no dialog ever shows.
        logIn("", "123456");
        assertEquals(login.getString(R.string.toast_phone_err), ShadowToast.getTextOfLatestToast());
        logIn("13800138000", "");
        assertEquals(login.getString(R.string.toast_pwd_err), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
