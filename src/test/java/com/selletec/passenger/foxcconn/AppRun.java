package com.selletec.passenger.foxcconn;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Test helper: the backend stand-in, the main looper, the account, and what a screen shows. */
public final class AppRun {
    private AppRun() {}

    /** Starts the backend stand-in once per JVM. */
    public static void backend() {
        BackendServer.start();
    }

    /** Runs the main looper until the condition holds (replies come on other threads). */
    public static void until(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** GET on the backend stand-in (its own calls, e.g. "stub/sms_code?phone=..&type=1"); the reply as JSON. */
    public static JSONObject stub(String pathAndQuery) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("https://api.example:81/" + pathAndQuery).openConnection();
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    /** A self-paid (or company-paid) order of the demo user, moved by the stand-in to the status; its id. */
    public static int order(boolean corp, int status) throws Exception {
        int id = orderFor(1, corp ? "&is_corp_travel=1&cost_code=FX1001" : "");
        if (status > 1) assertTrue(stub("stub/order_status?order_id=" + id + "&status=" + status).getBoolean("code"));
        return id;
    }

    /** Stores the account as a login does, for the seeded demo user. */
    public static void loggedIn() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("andaAccount", Context.MODE_PRIVATE).edit()
                .putInt("user_id", 1).putInt("sex", 1).putString("first_name", "演示用户")
                .putString("username", "13800138000").commit();
    }

    /** Registers a new user through the stand-in (SMS code, register) as RegisterActivity does; the reply's data (user_id, realname, username). */
    public static JSONObject newUser(String name) throws Exception {
        String phone = "137" + (10000000 + (int) (Math.random() * 89999999));
        stub("passenger-api/login/get_sms_code?sms_type=1&username=" + phone);
        String code = stub("stub/sms_code?type=1&phone=" + phone).getJSONObject("data").getString("sms_code");
        return stub("passenger-api/register?sex=1&password=123456&username=" + phone + "&valid_code=" + code
                + "&first_name=" + URLEncoder.encode(name, "UTF-8")).getJSONObject("data");
    }

    /** Stores the account of that user as a login does. */
    public static void loggedIn(JSONObject user) throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("andaAccount", Context.MODE_PRIVATE).edit()
                .putInt("user_id", user.getInt("user_id")).putString("first_name", user.getString("realname"))
                .putString("username", user.getString("username")).commit();
    }

    /** Books an order for any user as BookActivity sends it (driver 1, 3 or 4 with its car type, first free hour 20 days ahead), more = extra parameters; its id. */
    public static int orderFor(int userId, String more) throws Exception {
        long t = System.currentTimeMillis() / 60000 * 60 + 20 * 86400;
        for (int i = 0; i < 300; i++) {
            int d = new int[]{1, 3, 4}[i % 3];
            long st = t + i / 3 * 3600;
            JSONObject r = stub("passenger-api/orders/addorderv3?user_id=" + userId + "&departure=" + URLEncoder.encode("会展中心", "UTF-8")
                    + "&destination=" + URLEncoder.encode("火车站", "UTF-8") + "&dep_latitude=22.537&dep_longitude=114.059&des_latitude=22.5317"
                    + "&des_longitude=114.1173&appoint_time=" + st + "&appointEndTime=" + (st + 3600) + "&car_type_id=" + d + "&driver_id=" + d
                    + "&is_corp_travel=0&cost_code=0&backflag=0&estimatedcost=20&order_type=2" + more);
            if (r.getBoolean("code"))
                return stub("passenger-api/orders/get/order_list?page=1&user_id=" + userId).getJSONArray("data").getJSONObject(0).getInt("id");
        }
        throw new AssertionError("no free driver");
    }

    /** A user's tap on the view; first opens ButterKnife's click guard (shared by all tests, left shut when a test ends
     *  right after a raw performClick), then runs the main looper after the tap. */
    public static void click(View v) {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the activity started last (consumed). */
    public static Intent started(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** A user's tap on the activity's view with that id, as click(View). */
    public static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** A finger's tap on the row shown at that list position (touch down and up at its centre), then the main looper. */
    public static void tapRow(ListView list, int position) {
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the activity's TextView. */
    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Every visible text under the view, one per line. */
    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
    }
}
