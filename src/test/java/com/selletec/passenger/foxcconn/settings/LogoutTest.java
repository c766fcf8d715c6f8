/*
 * Checks the logout confirmation. setUp logs in, opens settings, taps exit and keeps the dialog it
 * raised, which each test answers with its right or left button. Results are read from the
 * andaAccount preferences, where loggedIn leaves user_id 1.
 */
package com.selletec.passenger.foxcconn.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.selletec.passenger.foxcconn.AppRun;
import com.selletec.passenger.foxcconn.R;
import com.selletec.passenger.foxcconn.user.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J29: log out from the settings after confirming. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    private SettingsActivity settings;
    private Dialog confirm;

    @Before
    public void setUp() {
        AppRun.backend();
        AppRun.loggedIn();
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        AppRun.click(settings.findViewById(R.id.settings_exit_login));
        // Taken right after the click, the latest dialog is the confirmation raised by the exit
        // button.
        confirm = ShadowDialog.getLatestDialog();
    }

    private SharedPreferences account() {
        // Reads the same private preferences file the app keeps the account in, through the
        // settings activity's context.
        return settings.getSharedPreferences("andaAccount", Context.MODE_PRIVATE);
    }

    @Test
    public void confirmedLogoutClearsTheAccountAndOpensLogin() {
        AppRun.click(confirm.findViewById(R.id.normal_dialog_btn_right));
        AppRun.until("logout", settings::isFinishing);
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), AppRun.started(settings).getComponent().getClassName());
        // Both values now match the defaults passed to the getters, so the stored account values
        // are gone.
        assertEquals(-1, account().getInt("user_id", -1));
        assertEquals("", account().getString("username", ""));
    }

    @Test
    public void cancelKeepsTheAccount() {
        AppRun.click(confirm.findViewById(R.id.normal_dialog_btn_left));
        assertFalse(confirm.isShowing());
        assertFalse(settings.isFinishing());
        // A null started intent shows that no screen was launched.
        assertNull(AppRun.started(settings));
        // user_id 1 is the value loggedIn stored, still there after cancelling.
        assertEquals(1, account().getInt("user_id", -1));
    }
}
