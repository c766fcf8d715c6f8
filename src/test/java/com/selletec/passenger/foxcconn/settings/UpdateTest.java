/*
 * Drives the settings screen's version check against the backend reached through AppRun, then
 * follows DownAPKActivity through the download and the hand-off to the installer. The check helper
 * prepares the backend and the login, registers a stubbed version answer, builds SettingsActivity,
 * clicks the check row and returns the dialog once it shows. It also stores the activity in the
 * settings field, so later assertions about started intents read from that activity. The download
 * tests build DownAPKActivity from the intent the dialog started, or directly from a hand-made
 * intent when the download should fail.
 */
package com.selletec.passenger.foxcconn.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.selletec.passenger.foxcconn.AppRun;
import com.selletec.passenger.foxcconn.R;
import com.selletec.passenger.foxcconn.update.DownAPKActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.util.Scanner;

/** J27: the update check from the settings, the download and the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /**
     * Set by check and read afterwards to find the intent the dialog's buttons started; it stays
     * null until check has run.
     */
    private SettingsActivity settings;

    /**
     * version and forced become the query of the stubbed answer. In the tests below, forced 1
     * gives a one-button forced dialog and 0 a normal one. Backend and login are prepared before
     * the activity is built, and the stub is registered before the click that triggers the check.
     */
    private Dialog check(String version, int forced) throws Exception {
        AppRun.backend();
        AppRun.loggedIn();
        AppRun.stub("stub/version?version_num=" + version + "&version_flagupdate=" + forced);
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        AppRun.click(settings.findViewById(R.id.settings_check_layout));
        // The condition needs a latest dialog that is also showing, because getLatestDialog is
        // null before any dialog appears.
        AppRun.until("version answer", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aNewerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        Dialog ask = check("9.0.0", 0);
        String shown = AppRun.texts(ask.getWindow().getDecorView());
        assertTrue(shown.contains("版本更新9.0.0"));
        assertTrue(shown.contains("1.新增行程分享\n2.优化预约流程\n3.修复已知问题"));
        // The update dialog is expected not to be cancelable.
        assertFalse(shadowOf(ask).isCancelable());
        // The right button accepts the update: it must dismiss the dialog and start
        // DownAPKActivity with the package address as the apk_url extra.
        AppRun.click(ask.findViewById(R.id.normal_dialog_btn_right));
        assertFalse(ask.isShowing());
        Intent open = AppRun.started(settings);
        assertEquals(DownAPKActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("http://service.example/download/passenger.apk", open.getStringExtra("apk_url"));

        DownAPKActivity down = Robolectric.buildActivity(DownAPKActivity.class, open).setup().get();
        // The download screen finishes itself when the file is complete, and the progress view's
        // percentValue field, read by reflection, then holds 100%.
        AppRun.until("download", down::isFinishing);
        assertEquals("100%", ReflectionHelpers.getField(down.findViewById(R.id.down_apk_progress), "percentValue"));
        // The installer gets an ACTION_VIEW with the package MIME type and a URI from the app's
        // file provider authority. Reading that URI whole, with the \A delimiter, must return the
        // downloaded content.
        Intent install = AppRun.started(down);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.selletec.passenger.foxcconn.fileProvider", install.getData().getAuthority());
        try (InputStream in = down.getContentResolver().openInputStream(install.getData())) {
            assertEquals("stand-in package 9.0.0", new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    @Test
    public void aForcedUpdateKeepsItsOneButtonDialogOpen() throws Exception {
        Dialog ask = check("9.0.1", 1);
        // In a forced update the right button is gone, which leaves only the left one.
        assertEquals(View.GONE, ask.findViewById(R.id.normal_dialog_btn_right).getVisibility());
        assertFalse(shadowOf(ask).isCancelable());
        View ok = ask.findViewById(R.id.normal_dialog_btn_left);
        AppRun.click(ok);
        assertEquals(DownAPKActivity.class.getName(), AppRun.started(settings).getComponent().getClassName());
        // A second tap on the same button starts nothing more and the dialog stays open.
        AppRun.click(ok);
        assertNull(AppRun.started(settings));
        assertTrue(ask.isShowing());
    }

    @Test
    public void noNewerVersionSaysSo() throws Exception {
        Dialog said = check("1.0.0", 0);
        assertTrue(AppRun.texts(said.getWindow().getDecorView()).contains("已是最新版本"));
        // When there is no newer version, the left button only closes the message.
        AppRun.click(said.findViewById(R.id.normal_dialog_btn_left));
        assertFalse(said.isShowing());
    }

    @Test
    public void aFailedDownloadSaysSo() {
        AppRun.backend();
        // No check dialog is involved here: DownAPKActivity is started directly with an address
        // whose download fails.
        Intent open = new Intent().putExtra("apk_url", "http://service.example/download/gone.apk");
        DownAPKActivity down = Robolectric.buildActivity(DownAPKActivity.class, open).setup().get();
        String failed = down.getString(R.string.download_failed);
        AppRun.until("failure", () -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(failed, ((TextView) down.findViewById(R.id.down_apk_state)).getText().toString());
        // Running the remaining main-looper tasks checks that no later work finishes the screen or
        // starts the installer.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(down.isFinishing());
        assertNull(AppRun.started(down));
    }
}
