/*
 * Walks the forgotten-password and change-password screens under Robolectric against the test
 * backend. Each test registers a fresh user whose password is 123456 and stores that user as
 * logged in, so changed passwords never touch the demo user or other tests. Form checks answer at
 * once with a toast, while server replies are awaited with until. The forgotten-password path
 * chains screens by building each activity from the intent the previous one started.
 */
package com.selletec.passenger.foxcconn.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.selletec.passenger.foxcconn.AppRun;
import com.selletec.passenger.foxcconn.MainActivity;
import com.selletec.passenger.foxcconn.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J4 forgotten password (ForgetPassword -> ResetPassword) and J5 change password (UserCenter -> ChangePasswordAct). */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
    /**
     * The stored account of the fresh user; its username is the phone number the forms use.
     */
    private SharedPreferences account;

    @Before
    public void setUp() throws Exception {
        AppRun.backend();
        AppRun.loggedIn(AppRun.newUser("测试用户"));
        account = RuntimeEnvironment.getApplication().getSharedPreferences("andaAccount", Context.MODE_PRIVATE);
    }

    @Test
    public void forgottenPasswordIsResetAndTheNewOneLogsIn() throws Exception {
        String phone = account.getString("username", "");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppRun.click(login.findViewById(R.id.forget_password_text));
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class, AppRun.started(login)).setup().get();
        forget.phoneEdit.setText(phone);
        AppRun.click(forget.codeButton);
        AppRun.until("SMS code", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Reads the code the backend issued for this phone, with type 2 here where registration in
        // newUser reads type 1.
        String code = AppRun.stub("stub/sms_code?phone=" + phone + "&type=2").getJSONObject("data").getString("sms_code");
        forget.codeEdit.setText(code);
        AppRun.click(forget.findViewById(R.id.next_btn));
        // ForgetPasswordActivity finishes once the backend accepts the code, and the screen it
        // starts carries the phone and code on to the reset.
        AppRun.until("code check", forget::isFinishing);
        Intent next = AppRun.started(forget);
        assertEquals(phone, next.getStringExtra("account"));
        assertEquals(code, next.getStringExtra("smsCode"));

        // Built from that intent, so the reset screen has the phone and the accepted code.
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, next).setup().get();
        reset.passwordEdit.setText("newpw1");
        reset.checkPasswordEdit.setText("newpw1");
        AppRun.click(reset.findViewById(R.id.post_btn));
        AppRun.until("reset", reset::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());

        // The login screen opened at the start is still open, and logging in with the new password
        // must finish it and start MainActivity.
        login.phoneEdit.setText(phone);
        login.passwordEdit.setText("newpw1");
        AppRun.click(login.findViewById(R.id.login_btn));
        AppRun.until("login", login::isFinishing);
        assertEquals(MainActivity.class.getName(), AppRun.started(login).getComponent().getClassName());
    }

    @Test
    public void forgottenPasswordFormsAreCheckedAndAWrongCodeIsRefused() {
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        AppRun.click(forget.findViewById(R.id.next_btn));
        assertEquals(forget.getString(R.string.phone_is_empty), ShadowToast.getTextOfLatestToast());
        // Ten digits fail the 11-digit phone check, so the toast comes at once when a code is
        // asked for.
        forget.phoneEdit.setText("1380013800");
        AppRun.click(forget.codeButton);
        assertEquals(forget.getString(R.string.toast_wrong_mobile_no), ShadowToast.getTextOfLatestToast());
        forget.phoneEdit.setText(account.getString("username", ""));
        AppRun.click(forget.findViewById(R.id.next_btn));
        assertEquals(forget.getString(R.string.toast_empty_sms_code), ShadowToast.getTextOfLatestToast());
        // A well-formed but wrong code passes the form checks and is refused by the backend, so
        // the screen stays open.
        forget.codeEdit.setText("000000");
        AppRun.click(forget.findViewById(R.id.next_btn));
        AppRun.until("refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(forget.isFinishing());

        // Opened with no intent extras, which the field checks below do not need.
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        reset.passwordEdit.setText("newpw1");
        AppRun.click(reset.findViewById(R.id.post_btn));
        assertEquals(reset.getString(R.string.toast_empty_pwd), ShadowToast.getTextOfLatestToast());
        reset.checkPasswordEdit.setText("newpw2");
        AppRun.click(reset.findViewById(R.id.post_btn));
        assertEquals(reset.getString(R.string.toast_pwd_not_fit), ShadowToast.getTextOfLatestToast());
        assertFalse(reset.isFinishing());
    }

    private ChangePasswordAct changeFromUserCenter() {
        UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        AppRun.click(center.findViewById(R.id.user_center_modify_button));
        return Robolectric.buildActivity(ChangePasswordAct.class, AppRun.started(center)).setup().get();
    }

    /**
     * Fills the old, new and repeated password and taps submit; because AppRun.click reopens the
     * click guard, several calls can follow each other in one test.
     */
    private void change(ChangePasswordAct c, String old, String pw, String check) {
        c.oldTv.setText(old);
        c.newTv.setText(pw);
        c.checkTv.setText(check);
        AppRun.click(c.findViewById(R.id.post_btn));
    }

    @Test
    public void passwordIsChangedFromTheUserCenter() throws Exception {
        ChangePasswordAct c = changeFromUserCenter();
        change(c, "123456", "654321", "654321");
        AppRun.until("change", c::isFinishing);
        // After the change the account stores no password, and the backend's own login check
        // accepts the new one.
        assertFalse(account.contains("password"));
        assertEquals(true, AppRun.stub("passenger-api/login/do_check?password=654321&username=" + account.getString("username", "")).getBoolean("code"));
    }

    @Test
    public void changePasswordIsCheckedAndAWrongOldPasswordIsRefused() {
        ChangePasswordAct c = changeFromUserCenter();
        // A five-character old password and a 17-character new one both fail the local check with
        // the same message, while six characters pass.
        change(c, "12345", "654321", "654321");
        assertEquals(c.getString(R.string.password_error), ShadowToast.getTextOfLatestToast());
        change(c, "123456", "65432101234567890", "65432101234567890");
        assertEquals(c.getString(R.string.password_error), ShadowToast.getTextOfLatestToast());
        change(c, "123456", "654321", "654322");
        assertEquals(c.getString(R.string.toast_pwd_not_fit), ShadowToast.getTextOfLatestToast());
        // Old password in the right format but wrong: the backend refuses, the http_false text
        // appears and the screen stays open.
        change(c, "000000", "654321", "654321");
        AppRun.until("refusal", () -> c.getString(R.string.http_false).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(c.isFinishing());
    }
}
