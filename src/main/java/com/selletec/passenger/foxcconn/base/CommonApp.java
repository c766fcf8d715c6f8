package com.selletec.passenger.foxcconn.base;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * The application. Keeps the open screens (BaseActivity registers them) so exit() can close them all.
 */
public class CommonApp extends Application {
    private static CommonApp instance;
    final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static CommonApp getInstance() {
        return instance;
    }

    public void exit() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
