package com.selletec.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.selletec.passenger.foxcconn.MainActivity;
import com.selletec.passenger.foxcconn.base.CommonApp;

/**
 * Device and account settings kept on the phone.
 */
public class LocalSettings {

    public static String getDeviceId() {
        String id = Settings.Secure.getString(CommonApp.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** Logout: wipes the login data LoginTask stored. */
    public static void clearLocalData(Context context) {
        context.getSharedPreferences("andaAccount", Context.MODE_PRIVATE).edit().clear().commit();
    }

    /** Closes the screen; when nothing is behind it, opens the home screen first. */
    public static void closeOrBackActivity(Activity activity) {
        if (activity.isTaskRoot()) {
            activity.startActivity(new Intent(activity, MainActivity.class));
        }
        activity.finish();
    }
}
