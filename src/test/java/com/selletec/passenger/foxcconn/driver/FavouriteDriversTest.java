/*
 * Covers the favourite-driver screens and the TranLineView time bars. The first test runs the
 * whole path: it searches for a driver and adds him, opens his schedule, confirms a call and
 * removes him, checking the backend's favourite list after the add and after the removal. Removing
 * an unknown favourite must keep the screen open. The bar tests set TranLineView's lists and sizes
 * directly, then read pixels or the drawn texts.
 */
package com.selletec.passenger.foxcconn.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.selletec.passenger.foxcconn.AppRun;
import com.selletec.passenger.foxcconn.R;
import com.selletec.view.TranLineView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** J19: favourite drivers - search and add, schedule, call, remove. */
@RunWith(RobolectricTestRunner.class)
public class FavouriteDriversTest {

    @Test
    public void searchAddSeeScheduleCallAndRemove() throws Exception {
        AppRun.backend();
        // A fresh user starts with no favourites, so the list loads empty and that answer shows as
        // a toast.
        JSONObject me = AppRun.newUser("收藏司机用户");
        AppRun.loggedIn(me);
        int user = me.getInt("user_id");
        CollectDriverActivity list = Robolectric.buildActivity(CollectDriverActivity.class).setup().get();
        AppRun.until("empty list", () -> ShadowToast.shownToastCount() > 0);
        AppRun.click(list.findViewById(R.id.tittle_text_right_button2));
        ((EditText) list.findViewById(R.id.tittle_search_edit_text)).setText("李卫东");
        ListView rows = list.findViewById(R.id.driver_list);
        AppRun.until("search result", () -> AppRun.texts(rows).contains("粤B·A5678"));
        assertTrue(AppRun.texts(rows).contains(list.getString(R.string.collect_driver)));
        // Tapping a search row marked collect_driver adds that driver; the same row later shows
        // check_detail and opens the schedule.
        rows.performItemClick(rows.getChildAt(1), 1, 0);
        AppRun.until("favourite added", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        AppRun.until("favourites", () -> AppRun.texts(rows).contains(list.getString(R.string.check_detail)));
        // The level view gets child views once the row is filled for a favourite.
        assertTrue(((ViewGroup) rows.getChildAt(1).findViewById(R.id.adapter_driver_level)).getChildCount() > 0);
        // The backend confirms the favourite belongs to driver 2, and its record id is what the
        // schedule screen receives as "id".
        JSONObject fav = AppRun.stub("service-api/users/user/get_collect_driver?user_id=" + user).getJSONArray("data").getJSONObject(0);
        assertEquals(2, fav.getInt("driver_id"));

        rows.performItemClick(rows.getChildAt(1), 1, 0);
        Intent open = AppRun.started(list);
        assertEquals(DriverScheduleActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(fav.getInt("id"), open.getIntExtra("id", -1));
        DriverScheduleActivity schedule = Robolectric.buildActivity(DriverScheduleActivity.class, open).setup().get();
        AppRun.until("schedule", () -> schedule.rightBt.getVisibility() == View.VISIBLE);
        // The right button appears with the schedule; the rows arrive separately, hence two waits.
        AppRun.until("rows", () -> AppRun.texts(schedule.listView).contains("08:00-20:00"));
        assertTrue(AppRun.texts(schedule.getWindow().getDecorView()).contains("李卫东"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        AppRun.click(schedule.findViewById(R.id.driver_schedule_call));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(AppRun.texts(ask.getWindow().getDecorView()).contains("是否拨打司机电话？"));
        // The dialog asks first, and nothing is started until the right button confirms.
        assertNull(AppRun.started(schedule));
        AppRun.click(ask.findViewById(R.id.normal_dialog_btn_right));
        Intent call = AppRun.started(schedule);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000002", call.getDataString());
        AppRun.click(schedule.rightBt);
        AppRun.until("removed", schedule::isFinishing);
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        // After removal the favourite list answers with code false, meaning no favourites remain.
        assertFalse(AppRun.stub("service-api/users/user/get_collect_driver?user_id=" + user).getBoolean("code"));
    }

    @Test
    public void removingAGoneFavouriteSaysSoAndStays() {
        AppRun.backend();
        AppRun.loggedIn();
        // Record id 99999 is not a favourite, so removal fails with the server's message and the
        // screen stays.
        Intent open = new Intent().putExtra("driver_id", 1).putExtra("id", 99999);
        DriverScheduleActivity schedule = Robolectric.buildActivity(DriverScheduleActivity.class, open).setup().get();
        AppRun.until("schedule", () -> schedule.rightBt.getVisibility() == View.VISIBLE);
        AppRun.click(schedule.rightBt);
        AppRun.until("answer", () -> "收藏记录不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(schedule.isFinishing());
    }

    /** Service 08:00-20:00 and a booking 11:00-13:00 are split at noon onto the AM and PM bars. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void timeBarsSplitRangesAtNoon() {
        TranLineView bars = new TranLineView(RuntimeEnvironment.getApplication(), null);
        // The setters return false for a booking list set before any service range, and for an
        // empty service list; they return true once a service range exists.
        assertFalse(bars.setmAppointList(times("11:00", "13:00")));
        assertFalse(bars.setmServiceList(new ArrayList<>()));
        assertTrue(bars.setmServiceList(times("08:00", "20:00")));
        assertTrue(bars.setmAppointList(times("11:00", "13:00")));
        // With no padding and a width of 720, each bar holds 720 minutes (12 hours), so one pixel
        // stands for one minute.
        bars.setPadding(0);
        bars.setScreenWidth(720);
        bars.setTextSize(10);
        bars.setTopHeight(10);
        bars.setDevidHeight(10);
        bars.setHeight(20);
        bars.setBetweenHeight(20);
        Bitmap shot = Bitmap.createBitmap(720, 120, Bitmap.Config.ARGB_8888);
        bars.draw(new Canvas(shot));
        int grey = 0xffdbdbdb, blue = 0xff0c8bf3, green = 0xff00db00;
        // one pixel a minute; AM bar at y 30-50, PM bar at y 90-110
        assertEquals(grey, shot.getPixel(420, 40));
        assertEquals(blue, shot.getPixel(540, 40));
        assertEquals(green, shot.getPixel(690, 40));
        // PM bar: x 30 is 12:30, before the booking ends at 13:00 (x 60), so green; x 300 is
        // 17:00, blue; x 600 is 22:00, past 20:00 (x 480), so grey.
        assertEquals(green, shot.getPixel(30, 100));
        assertEquals(blue, shot.getPixel(300, 100));
        assertEquals(grey, shot.getPixel(600, 100));
    }

    /** Two ranges a half-day, a booking in one of them: its times are drawn once; a new booking list drops the old one. */
    @Test
    public void timeBarsDrawEachBookingOnce() {
        TranLineView bars = new TranLineView(RuntimeEnvironment.getApplication(), null);
        // Two service ranges in the morning and two in the afternoon; each booking falls inside
        // one of them.
        List<Map> service = times("07:00", "08:00");
        service.addAll(times("09:00", "11:00"));
        service.addAll(times("13:00", "14:00"));
        service.addAll(times("15:00", "17:00"));
        assertTrue(bars.setmServiceList(service));
        // This first booking list is replaced by the next call, so its 05:00 must not appear in
        // the drawing.
        assertTrue(bars.setmAppointList(times("05:00", "05:30")));
        List<Map> booked = times("07:10", "07:40");
        booked.addAll(times("15:10", "15:40"));
        assertTrue(bars.setmAppointList(booked));
        List<String> drawn = new ArrayList<>();
        // Overriding drawText records every label drawn instead of drawing it, so the test can
        // count labels.
        bars.draw(new Canvas(Bitmap.createBitmap(720, 120, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        });
        // Each booking time is drawn exactly once, even though its half-day has two service
        // ranges.
        assertEquals(1, Collections.frequency(drawn, "07:10"));
        assertEquals(1, Collections.frequency(drawn, "15:40"));
        assertFalse(drawn.contains("05:00"));
    }

    /**
     * Builds a one-element list holding a map with the Start and End keys; callers join several
     * with addAll.
     */
    private static List<Map> times(String start, String end) {
        Map<String, String> m = new HashMap<>();
        m.put("Start", start);
        m.put("End", end);
        List<Map> l = new ArrayList<>();
        l.add(m);
        return l;
    }
}
