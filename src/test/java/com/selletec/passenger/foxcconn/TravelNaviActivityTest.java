/*
 * Follows one order on TravelNaviActivity while the backend's stub/order_status endpoint moves it
 * through statuses 2 to 6, and checks the title, the buttons, the routes drawn on the map,
 * cancelling and paying. The open() helper creates the screen, waits for the order to load and
 * only then resumes it, and it records every controller so tearDown can destroy it. The reload()
 * helper changes the status and then sends the "RECEIVED_CASE" broadcast that makes an open screen
 * fetch the order again. The screen's polling thread runs until the activity is destroyed.
 */
package com.selletec.passenger.foxcconn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.selletec.passenger.foxcconn.pay.PayActivity;
import com.selletec.passenger.foxcconn.pay.RateActivity;
import com.selletec.passenger.foxcconn.travel.CancelOrderActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import cn.jpush.android.api.JPushInterface;

/** J9 follow a trip, J10 cancel from it, J32 push updates; the driver side is played by the stand-in's /stub/order_status. */
@RunWith(RobolectricTestRunner.class)
public class TravelNaviActivityTest {
    /**
     * Holds every controller a test creates, including ones built outside open(), so tearDown can
     * destroy each one.
     */
    private final List<ActivityController<TravelNaviActivity>> open = new ArrayList<>();

    @Before
    public void setUp() {
        AppRun.backend();
        AppRun.loggedIn();
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take clicks again
        for (ActivityController<TravelNaviActivity> c : open) c.destroy(); // ends the polling thread
    }

    @Test
    public void followsOrderAsDriverMovesIt() throws Exception {
        int id = AppRun.orderFor(1, "");
        // Status 2 is the driver on the way; the returned data holds the coordinates and phone
        // number that the assertions below compare against.
        JSONObject o = driver(id, 2);
        TravelNaviActivity a = open(id);
        assertEquals(a.getString(R.string.tittle_driver_go), a.tittleText.getText().toString());
        assertEquals(a.getString(R.string.cancel_journey), a.rightBt.getText().toString());
        AMap map = a.travelNaviMapView.getMap();
        // The route search answers with error code 1802 before any route exists; the test then
        // checks that the polling thread still draws the driver's route.
        a.onDriveRouteSearched(null, 1802); // a route search that fails (no network) before any route is drawn
        Thread.sleep(15000); // the polling thread asks for the driver's track every 15 s
        // Polylines come from the poll, not from onDriveRouteSearched, which is why the wait
        // follows the 15 s sleep.
        AppRun.until("the driver's route", () -> !map.getPolylines().isEmpty());
        a.onDriveRouteSearched(null, 1802); // a later one keeps the route drawn
        List<LatLng> route = map.getPolylines().get(0).getPoints();
        // At status 2 the route runs from the driver's position to the departure point.
        assertEquals(new LatLng(o.getDouble("driver_latitude"), o.getDouble("driver_longitude")), route.get(0));
        assertEquals(new LatLng(o.getDouble("dep_latitude"), o.getDouble("dep_longitude")), route.get(route.size() - 1));
        // The cost estimate appears in a shown marker info window, which windows() collects.
        assertTrue(windows(map).contains(a.getString(R.string.about_cost)));

        // Without the CALL_PHONE grant no call intent is expected; with it, the confirm button of
        // the dialog starts ACTION_CALL with the driver's tel: number.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        a.findViewById(R.id.navi_call_driver).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.normal_dialog_btn_right).performClick();
        Intent call = AppRun.started(a);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + o.getString("tel"), call.getDataString());

        // At status 3 the title changes, the cancel button hides and the route is redrawn from my
        // location to the destination.
        reload(a, id, 3, () -> a.tittleText.getText().toString().equals(a.getString(R.string.begin_journey)));
        assertEquals(View.GONE, a.rightBt.getVisibility());
        AppRun.until("the route to the destination", () -> !map.getPolylines().isEmpty());
        route = map.getPolylines().get(0).getPoints();
        assertEquals(new LatLng(map.getMyLocation().getLatitude(), map.getMyLocation().getLongitude()), route.get(0));
        assertEquals(new LatLng(o.getDouble("des_latitude"), o.getDouble("des_longitude")), route.get(route.size() - 1));

        reload(a, id, 4, () -> a.tittleText.getText().toString().equals(a.getString(R.string.end_journey)));
        assertEquals(a.getString(R.string.end_prompt), a.notificationText.getText().toString());

        // At status 5 the notification reads the pay prefix, then pay_amount, then 元; tapping it
        // reveals the fee list, which already has rows.
        JSONObject paid = reload(a, id, 5, () -> a.payButton.getVisibility() == View.VISIBLE);
        assertEquals(a.getString(R.string.pay_for_journey_word) + paid.getDouble("pay_amount") + "元", a.notificationText.getText().toString());
        assertTrue(a.feeListView.getAdapter().getCount() > 0);
        a.notificationText.performClick();
        assertEquals(View.VISIBLE, a.feeListView.getVisibility());

        // Status 6 finishes the screen and starts rating for the same order.
        reload(a, id, 6, a::isFinishing);
        Intent rate = AppRun.started(a);
        assertEquals(RateActivity.class.getName(), rate.getComponent().getClassName());
        assertEquals(id, rate.getIntExtra("order_id", -1));
    }

    @Test
    public void leavingAndReturningKeepsOnePollingThread() throws Exception {
        int id = AppRun.orderFor(1, "");
        driver(id, 2);
        // Threads that already exist are left out, so only threads started for this screen are
        // counted.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        open(id);
        // Three pause and resume cycles would start extra polling threads if resuming did not
        // reuse or stop the previous one.
        for (int i = 0; i < 3; i++) open.get(0).pause().resume();
        // A thread counts when one of its stack frames belongs to a nested class of
        // TravelNaviActivity (name prefix with $); until() keeps checking until exactly one
        // remains.
        AppRun.until("one polling thread", () -> Thread.getAllStackTraces().keySet().stream().filter(t -> !before.contains(t)
                && Arrays.stream(t.getStackTrace()).anyMatch(f -> f.getClassName().startsWith(TravelNaviActivity.class.getName() + "$"))).count() == 1);
    }

    @Test
    public void cancelWhileDriverOnTheWayClosesTrip() throws Exception {
        int id = AppRun.orderFor(1, "");
        JSONObject o = driver(id, 2);
        TravelNaviActivity a = open(id);
        a.rightBt.performClick();
        // The cancel screen is started only after a request, hence the wait instead of a direct
        // read.
        AppRun.until("the cancel screen", () -> shadowOf(a).peekNextStartedActivity() != null);
        CancelOrderActivity c = Robolectric.buildActivity(CancelOrderActivity.class, AppRun.started(a)).setup().get();
        TextView fee = c.findViewById(R.id.cancel_order_fee);
        // The expected fee is bookcancelfee from the backend, followed by 元.
        String due = o.getDouble("bookcancelfee") + "元";
        AppRun.until("the cancel fee", () -> fee.getText().toString().equals(due));
        c.findViewById(R.id.cancel_order_button).performClick();
        AppRun.until("the cancel", c::isFinishing);
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        // Cancelling closes the trip screen behind it, and the order's status in the backend
        // becomes 0.
        assertTrue(a.isFinishing());
        assertEquals(0, detail(id).getInt("status"));
    }

    @Test
    public void actionsFollowFreshStatus() throws Exception {
        int id = AppRun.orderFor(1, "");
        driver(id, 2);
        TravelNaviActivity a = open(id);
        // The backend is already at 3, but the screen has not heard of it, so it still offers
        // cancelling.
        driver(id, 3); // the driver picks the passenger up before the tap: cancelling reloads and no longer offers it
        a.rightBt.performClick();
        // The tap reloads the order; because the status is now 3, the right button hides and no
        // cancel screen is started.
        AppRun.until("the reload", () -> a.rightBt.getVisibility() == View.GONE);
        assertNull(AppRun.started(a));
        assertEquals(View.GONE, a.payButton.getVisibility());

        JSONObject o = reload(a, id, 5, () -> a.payButton.getVisibility() == View.VISIBLE);
        a.payButton.performClick();
        Intent pay = AppRun.started(a);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // PayActivity gets the backend's pay_amount as its fee extra, and the trip screen finishes
        // once payment is opened.
        assertEquals(o.getDouble("pay_amount"), pay.getDoubleExtra("fee", 0), 0);
        assertTrue(a.isFinishing());
    }

    @Test
    public void pushMessageReloadsOpenTrip() throws Exception {
        int id = AppRun.orderFor(1, "");
        driver(id, 2);
        TravelNaviActivity a = open(id);
        driver(id, 3);
        // Idling proves that the status change alone does not update the screen; only the push
        // below does.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(a.getString(R.string.tittle_driver_go), a.tittleText.getText().toString());
        Context app = RuntimeEnvironment.getApplication();
        // The broadcast carries the app's package category, and the JPush permission named after
        // the package, as its required permission; the extra JSON names this order and status 3.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_MESSAGE, "司机已接到您").putExtra(JPushInterface.EXTRA_EXTRA, "{\"order_id\":" + id + ",\"status\":3}"),
                app.getPackageName() + ".permission.JPUSH_MESSAGE");
        AppRun.until("the push reload", () -> a.tittleText.getText().toString().equals(a.getString(R.string.begin_journey)));
    }

    @Test
    public void unknownOrderShowsEmptyPage() {
        // Only create() is called: the screen is never resumed, so no polling thread starts for an
        // order that does not exist.
        ActivityController<TravelNaviActivity> c = Robolectric.buildActivity(TravelNaviActivity.class,
                new Intent().putExtra("order_id", 999999));
        open.add(c);
        TravelNaviActivity a = c.create().get();
        // The empty view is added after the server's answer, so findViewById returns null until
        // then.
        AppRun.until("the answer", () -> a.findViewById(R.id.empty_text) != null);
        assertEquals(View.VISIBLE, a.findViewById(R.id.empty_text).getVisibility());
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the trip as My trips does; the order arrives before onResume starts the polling thread (it spins until then, R4). */
    private TravelNaviActivity open(int id) {
        ActivityController<TravelNaviActivity> c = Robolectric.buildActivity(TravelNaviActivity.class,
                new Intent().putExtra("order_id", id));
        open.add(c);
        TravelNaviActivity a = c.create().get();
        // The driver name is filled from the loaded order, so it marks the point where resuming is
        // allowed.
        AppRun.until("the order", () -> a.driverNameText.getText().length() > 0);
        c.start().resume().visible();
        return a;
    }

    /** The driver side moves the order on; the stand-in answers with the order's details. */
    private static JSONObject driver(int id, int status) throws Exception {
        JSONObject r = AppRun.stub("stub/order_status?order_id=" + id + "&status=" + status);
        // The whole reply is the failure message, so a refused status change shows what the
        // backend said.
        assertTrue(r.toString(), r.getBoolean("code"));
        return r.getJSONObject("data");
    }

    /** The driver side moves on and the screen hears of it (the broadcast the push receiver sends). */
    private static JSONObject reload(TravelNaviActivity a, int id, int status, java.util.function.BooleanSupplier shown) throws Exception {
        JSONObject o = driver(id, status);
        // Sent from the activity's context so the screen's own receiver sees it, as the push
        // receiver's broadcast would.
        a.sendBroadcast(new Intent("RECEIVED_CASE"));
        AppRun.until("status " + status, shown);
        return o;
    }

    /**
     * Reads the order as the passenger API sees it for user 1.
     */
    private static JSONObject detail(int id) throws Exception {
        return AppRun.stub("passenger-api/orders/get/detailv3?user_id=1&order_id=" + id).getJSONObject("data");
    }

    private static String windows(AMap map) {
        StringBuilder sb = new StringBuilder();
        for (Marker m : map.getMapScreenMarkers())
            if (m.isInfoWindowShown() && m.getInfoWindow() != null) sb.append(((TextView) m.getInfoWindow()).getText()).append('\n');
        return sb.toString();
    }
}
