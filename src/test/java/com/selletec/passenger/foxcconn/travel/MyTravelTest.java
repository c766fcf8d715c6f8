/*
 * Covers the passenger's trip list, the trip detail screen with its track map, and cancelling or
 * modifying a booked order from that detail, all against the backend reached through AppRun. Order
 * states are set up by calling request URLs: a cancel, order_status through driver to move the
 * driver side of an order, and an assessment for a rating. Screens are chained by taking the
 * intent one activity started and building the next activity from it, and picker or place results
 * go back through receiveResult. tap and tearDown both idle the main looper, so queued work runs
 * before the next assertion or test.
 */
package com.selletec.passenger.foxcconn.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.selletec.passenger.foxcconn.AppRun;
import com.selletec.passenger.foxcconn.LocationSelectActivity;
import com.selletec.passenger.foxcconn.R;
import com.selletec.passenger.foxcconn.TravelNaviActivity;
import com.selletec.passenger.foxcconn.driver.ComplainActivity;
import com.selletec.passenger.foxcconn.pay.RateActivity;
import com.selletec.passenger.foxcconn.widget.DatePickActivityNew;
import com.selletec.utils.ValueConverter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.Calendar;

/** J15 my trips, J16 trip details and track, J10 cancel and J11 modify from the details; the driver side is the stand-in's /stub/order_status. */
@RunWith(RobolectricTestRunner.class)
public class MyTravelTest {

    /**
     * Each test starts by calling backend and logging in the default account; tests that need
     * their own user log that user in afterwards.
     */
    @Before
    public void setUp() {
        AppRun.backend();
        AppRun.loggedIn();
    }

    @After
    public void tearDown() {
        idle(); // lets ButterKnife take clicks again
    }

    @Test
    public void listsTripsPageByPageAndOpensThemByStatus() throws Exception {
        JSONObject u = AppRun.newUser("分页用户");
        int uid = u.getInt("user_id");
        // These are eleven orders with the status each should reach, and ids holds the matching
        // order ids. Status 0 is reached by cancelling, 2 to 6 through driver, and 7 through
        // driver status 6 followed by a rating; status 1 is left as booked.
        int[] status = {1, 0, 2, 3, 4, 5, 6, 7, 1, 1, 1}, ids = new int[status.length];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = AppRun.orderFor(uid, "");
            if (status[i] == 0) AppRun.stub("passenger-api/orders/save/cancel?user_id=" + uid + "&order_id=" + ids[i]);
            else if (status[i] > 1) driver(ids[i], Math.min(status[i], 6));
            if (status[i] == 7) AppRun.stub("service-api/users/user/assessment?star=5&user_id=" + uid + "&order_id=" + ids[i]);
        }
        AppRun.loggedIn(u);
        MyTravelActivity a = Robolectric.buildActivity(MyTravelActivity.class).setup().get();
        ListView list = a.myTravelListView;
        // The first page holds ten trips. rows counts only the wrapped adapter, so the header and
        // footer views are left out.
        AppRun.until("page 1", () -> rows(list) == 10);
        // Position 1 is the newest trip, because the item clicks below treat positions 1 to 11 as
        // trips.
        String first = AppRun.texts(list.getAdapter().getView(1, null, list));
        assertTrue(first, first.contains("分页用户") && first.contains("已预约") && first.contains("会展中心"));
        // The last adapter position is the load-more view. The first click adds the eleventh trip,
        // and a second click, with nothing left to load, only gives the end-of-list toast.
        View more = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        more.performClick();
        AppRun.until("page 2", () -> rows(list) == 11);
        more.performClick();
        AppRun.until("the end of the list", () -> "没有更多数据了！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(11, rows(list));
        for (int p = 1; p <= 11; p++) { // newest first
            // Position p holds the order created at index 11 - p. For example, p = 1 is index 10,
            // status 1, which opens MyTravelDetailActivity.
            int s = status[11 - p];
            list.performItemClick(null, p, p);
            Intent next = AppRun.started(a);
            // Statuses 2 to 5 open TravelNaviActivity with an order_id extra; every other status
            // opens the detail screen with orderId.
            boolean trip = s >= 2 && s <= 5;
            assertEquals("status " + s, (trip ? TravelNaviActivity.class : MyTravelDetailActivity.class).getName(), next.getComponent().getClassName());
            assertEquals(ids[11 - p], next.getIntExtra(trip ? "order_id" : "orderId", -1));
        }
    }

    @Test
    public void rowTapWhileReturningReloads() throws Exception {
        JSONObject u = AppRun.newUser("返回用户");
        AppRun.orderFor(u.getInt("user_id"), "");
        AppRun.orderFor(u.getInt("user_id"), "");
        AppRun.loggedIn(u);
        ActivityController<MyTravelActivity> c = Robolectric.buildActivity(MyTravelActivity.class).setup();
        ListView list = c.get().myTravelListView;
        // The two trips plus two more list children give four children, which means the rows are
        // laid out before the screen is paused.
        AppRun.until("two trips", () -> rows(list) == 2 && list.getChildCount() == 4);
        c.pause().resume(); // back on the screen; a row is tapped before the reload answers
        // The row tap lands while the reload is still pending, and the test passes only if the
        // list still ends with both trips.
        AppRun.tapRow(list, 2);
        AppRun.until("the trips again", () -> rows(list) == 2);
    }

    @Test
    public void detailShowsOrderCopiesNumberCallsDriverAndDrawsTrack() throws Exception {
        // The remark is URL-encoded into the order-creation query. driver then moves the order to
        // status 6, whose status text the detail screen must show.
        int id = AppRun.orderFor(1, "&remarks=" + URLEncoder.encode("请带伞", "UTF-8"));
        JSONObject o = driver(id, 6);
        MyTravelDetailActivity a = detail(id);
        assertEquals(o.getString("SN"), a.orderNumberTv.getText().toString());
        assertEquals("待评价", a.myTravelDetailStatus.getText().toString());
        // The departure time goes to the detail time view and the arrive time to the start-time
        // view, both formatted by ValueConverter.long2Time.
        assertEquals(ValueConverter.long2Time(o.getLong("departure_time")), a.myTravelDetailTime.getText().toString());
        assertEquals(ValueConverter.long2Time(o.getLong("arrive_time")), a.myTravelStartTime.getText().toString());
        String shown = AppRun.texts(a.getWindow().getDecorView());
        for (String s : new String[]{o.getString("departure"), o.getString("destination"), "请带伞", "单程", o.getString("first_name"), o.getString("number")})
            assertTrue(s, shown.contains(s));
        assertTrue(a.feeListView.getAdapter().getCount() > 0);

        ((View) a.orderNumberTv.getParent()).performClick();
        assertEquals(o.getString("SN"), ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals("订单编号复制成功", ShadowToast.getTextOfLatestToast());

        // The call permission is granted first. The phone image then opens a dialog whose right
        // button starts an ACTION_CALL to the driver's tel.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(a.phoneImage);
        ShadowDialog.getLatestDialog().findViewById(R.id.normal_dialog_btn_right).performClick();
        Intent call = AppRun.started(a);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + o.getString("tel"), call.getDataString());

        tap(a.guijiLayout);
        // The track screen is built from the intent the track row started. Its polyline must have
        // as many points as the ordertrack answer holds, and exactly two markers show info
        // windows, in the order given.
        TravelTracklActivity t = Robolectric.buildActivity(TravelTracklActivity.class, AppRun.started(a)).setup().get();
        AMap map = t.mapView.getMap();
        AppRun.until("the track", () -> !map.getPolylines().isEmpty());
        int points = AppRun.stub("passenger-api/orders/get/ordertrack?order_id=" + id).getJSONArray("data").length();
        assertEquals(points, map.getPolylines().get(0).getPoints().size());
        assertEquals("起点\n终点\n", windows(map));
    }

    @Test
    public void failedTrackLoadIsShown() {
        // The backend has no order 999999, so the error toast and the empty text must both appear.
        TravelTracklActivity t = Robolectric.buildActivity(TravelTracklActivity.class, new Intent().putExtra("order_id", "999999")).setup().get();
        AppRun.until("the failure", () -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, t.findViewById(R.id.empty_text).getVisibility());
    }

    @Test
    public void detailOffersActionsByStatus() throws Exception {
        // The four orders end up in four states: booked, cancelled, finished through driver status
        // 6, and finished and rated with four stars and a comment.
        int booked = AppRun.orderFor(1, ""), cancelled = AppRun.orderFor(1, ""), paid = AppRun.orderFor(1, ""), rated = AppRun.orderFor(1, "");
        AppRun.stub("passenger-api/orders/save/cancel?user_id=1&order_id=" + cancelled);
        driver(paid, 6);
        driver(rated, 6);
        AppRun.stub("service-api/users/user/assessment?user_id=1&star=4&content=" + URLEncoder.encode("准时", "UTF-8") + "&order_id=" + rated);

        MyTravelDetailActivity a = detail(booked);
        // Only the booked order can be modified, and its right button cancels the trip.
        assertEquals(View.VISIBLE, a.myTravelModifyOrder.getVisibility());
        assertEquals(a.getString(R.string.cancel_journey), a.rightBt.getText().toString());

        MyTravelDetailActivity c = detail(cancelled);
        assertEquals(View.GONE, c.myTravelModifyOrder.getVisibility());
        // For a cancelled order the right button opens ComplainActivity carrying orderId.
        tap(c.rightBt);
        AppRun.until("the complaint screen", () -> shadowOf(c).peekNextStartedActivity() != null);
        Intent complain = AppRun.started(c);
        assertEquals(ComplainActivity.class.getName(), complain.getComponent().getClassName());
        assertEquals(cancelled, complain.getIntExtra("orderId", -1));

        MyTravelDetailActivity p = detail(paid);
        assertEquals(View.GONE, p.myTravelModifyOrder.getVisibility());
        // A finished order that has not been rated opens RateActivity from the advice view, and
        // its complaint button is refused with a toast.
        tap(p.myTraveAdvice);
        assertEquals(RateActivity.class.getName(), AppRun.started(p).getComponent().getClassName());
        tap(p.rightBt);
        AppRun.until("the refusal", () -> "请先评价后再投诉".equals(ShadowToast.getTextOfLatestToast()));

        MyTravelDetailActivity r = detail(rated);
        assertEquals(View.GONE, r.myTravelModifyOrder.getVisibility());
        // The rated order shows the stored star count and comment.
        assertEquals(4f, r.ratingBar.getRating(), 0);
        assertEquals("准时", r.conTv.getText().toString());
    }

    @Test
    public void cancelBookedOrderFromDetail() throws Exception {
        int id = AppRun.orderFor(1, "");
        // The controller is kept so the detail can be paused and resumed after the cancel; the
        // test expects the resumed screen to show the cancelled status.
        ActivityController<MyTravelDetailActivity> dc = Robolectric.buildActivity(MyTravelDetailActivity.class, new Intent().putExtra("orderId", id));
        MyTravelDetailActivity a = loaded(dc.setup().get());
        tap(a.rightBt);
        AppRun.until("the cancel screen", () -> shadowOf(a).peekNextStartedActivity() != null);
        CancelOrderActivity c = Robolectric.buildActivity(CancelOrderActivity.class, AppRun.started(a)).setup().get();
        // A booked order is expected to cost 0.0元 to cancel, and the fee is shown before the
        // cancel button is tapped.
        AppRun.until("the cancel fee", () -> c.cancelOrderFee.getText().toString().equals("0.0元"));
        tap(c.findViewById(R.id.cancel_order_button));
        AppRun.until("the cancel", c::isFinishing);
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        dc.pause().resume();
        AppRun.until("the cancelled order", () -> a.myTravelDetailStatus.getText().toString().equals("已取消"));
    }

    @Test
    public void cancelRefusedOnceOnBoard() throws Exception {
        int id = AppRun.orderFor(1, "");
        // Driver status 2 is set before the cancel screen loads and 3 after it, so the refusal
        // reflects the order's state when the cancel is sent.
        driver(id, 2);
        CancelOrderActivity c = Robolectric.buildActivity(CancelOrderActivity.class, new Intent().putExtra("orderId", id)).setup().get();
        driver(id, 3);
        tap(c.findViewById(R.id.cancel_order_button));
        AppRun.until("the refusal", () -> "该订单当前不能取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(c.isFinishing());
    }

    @Test
    public void modifyBookedOrder() throws Exception {
        JSONObject u = AppRun.newUser("改单用户"); // no used places, so the place list shows only the search
        AppRun.loggedIn(u);
        int id = AppRun.orderFor(u.getInt("user_id"), "&backflag=1"); // a round trip, whose end time shows
        JSONObject o = order(id, u.getInt("user_id"));
        MyTravelDetailActivity d = detail(id);
        tap(d.myTravelModifyOrder);
        ModifyOrderActivity m = Robolectric.buildActivity(ModifyOrderActivity.class, AppRun.started(d)).setup().get();
        AppRun.until("the order", () -> m.bookStartText.getText().length() > 0);
        assertEquals(ValueConverter.longToTime(o.getLong("appoint")), m.bookBeginTime.getText().toString());
        assertEquals(View.VISIBLE, m.bookEndTime.getVisibility());

        // This is the current time in seconds, cut to a whole minute, plus 36 h, because the
        // pickers only take minutes. For example, 90,061,000 ms gives 1501 min, which is 90,060 s,
        // so begin is 219,660 and end is 221,460.
        long begin = System.currentTimeMillis() / 60000 * 60 + 36 * 3600, end = begin + 1800; // within the pickers' 72 h
        pick(m, m.bookBeginTime, begin);
        pick(m, m.bookEndTime, end);

        // The start field opens LocationSelectActivity. Searching 機場-style text, here 机场, and
        // taking the first place gives a result intent that is handed back to the modify screen.
        tap(m.bookStartText);
        Intent li = AppRun.started(m);
        LocationSelectActivity l = Robolectric.buildActivity(LocationSelectActivity.class, li).setup().get();
        AppRun.until("the used places", () -> l.findViewById(R.id.empty_text) != null);
        ((EditText) l.findViewById(R.id.search_input_edit)).setText("机场");
        ListView places = l.findViewById(R.id.location_list_view);
        AppRun.until("the places", () -> places.getAdapter() != null && places.getAdapter().getCount() > 0);
        places.performItemClick(null, 0, 0);
        shadowOf(m).receiveResult(li, Activity.RESULT_OK, shadowOf(l).getResultIntent());

        tap(m.mainButton);
        AppRun.until("the update", m::isFinishing);
        assertEquals("订单修改成功", ShadowToast.getTextOfLatestToast());
        // Only the start changed: departure and its latitude come from the picked place, the
        // destination stays the same, and both appointment times equal the picked seconds.
        JSONObject n = order(id, u.getInt("user_id"));
        assertEquals("机场", n.getString("departure"));
        assertEquals(22.639, n.getDouble("dep_latitude"), 1e-6);
        assertEquals(o.getString("destination"), n.getString("destination"));
        assertEquals(begin, n.getLong("appoint"));
        assertEquals(end, n.getLong("appoint_end_time"));
    }

    @Test
    public void modifyRefusedOnceDriverAccepted() throws Exception {
        int id = AppRun.orderFor(1, "");
        ModifyOrderActivity m = Robolectric.buildActivity(ModifyOrderActivity.class, new Intent().putExtra("order_id", id)).setup().get();
        // This is the progress dialog shown while the order loads; it must be closed once the
        // fields are filled.
        Dialog progress = ShadowDialog.getLatestDialog();
        AppRun.until("the order", () -> m.bookStartText.getText().length() > 0);
        assertFalse("progress dialog closed", progress.isShowing());
        assertEquals("a one-way order's end time stays hidden", View.GONE, m.bookEndTime.getVisibility());
        // The driver accepts after the screen has loaded, so the refusal comes only when the
        // change is submitted.
        driver(id, 2);
        tap(m.mainButton);
        AppRun.until("the refusal", () -> "司机已接单，订单不能修改".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(m.isFinishing());
    }

    @Test
    public void modifyAfterFailedLoadSendsNothing() {
        // After the load fails, the submit button must not close the screen.
        ModifyOrderActivity m = Robolectric.buildActivity(ModifyOrderActivity.class, new Intent().putExtra("order_id", 999999)).setup().get();
        AppRun.until("the failure", () -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        AppRun.click(m.mainButton);
        assertFalse(m.isFinishing());
    }

    /** Picks the time in the DatePickActivityNew the field opens and hands its result back. */
    private static void pick(ModifyOrderActivity m, View field, long seconds) {
        tap(field);
        Intent opened = AppRun.started(m);
        Activity p = Robolectric.buildActivity(DatePickActivityNew.class, opened).setup().get();
        Calendar c = Calendar.getInstance();
        // The seconds become a Calendar in the default time zone. Date, hour and minute are set
        // one by one, so seconds are dropped.
        c.setTimeInMillis(seconds * 1000);
        ((DatePicker) p.findViewById(R.id.date_picker)).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        TimePicker time = p.findViewById(R.id.time);
        time.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
        time.setCurrentMinute(c.get(Calendar.MINUTE));
        // Confirming finishes the picker, and its result intent is then fed to the modify screen
        // as the answer to the intent the field opened.
        tap(p.findViewById(R.id.date_pick_confirm));
        assertTrue(p.isFinishing());
        shadowOf(m).receiveResult(opened, Activity.RESULT_OK, shadowOf(p).getResultIntent());
    }

    /**
     * Builds the detail screen for orderId and returns it once the order has loaded.
     */
    private static MyTravelDetailActivity detail(int id) {
        return loaded(Robolectric.buildActivity(MyTravelDetailActivity.class, new Intent().putExtra("orderId", id)).setup().get());
    }

    private static MyTravelDetailActivity loaded(MyTravelDetailActivity a) {
        // A non-empty order number is taken as the sign that the order has loaded.
        AppRun.until("the order", () -> a.orderNumberTv.getText().length() > 0);
        return a;
    }

    private static JSONObject driver(int id, int status) throws Exception {
        // Moves the driver side of the order to status and returns the order's data from the
        // answer. Tests read SN, times, names, number and tel from it.
        return AppRun.stub("stub/order_status?order_id=" + id + "&status=" + status).getJSONObject("data");
    }

    private static JSONObject order(int id, int user) throws Exception {
        // Returns the order as the backend holds it for user, which lets a test compare the order
        // before and after a change.
        return AppRun.stub("passenger-api/orders/get/detailv3?user_id=" + user + "&order_id=" + id).getJSONObject("data");
    }

    private static int rows(ListView list) {
        // Returns 0 before any adapter is set. Otherwise it returns the count of the adapter
        // wrapped inside the HeaderViewListAdapter, which leaves out header and footer views.
        return list.getAdapter() == null ? 0 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    private static void tap(View v) {
        // Clicking is followed by an idle, so work posted by the click is done before the caller
        // asserts.
        v.performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String windows(AMap map) {
        // Joins the text of each marker whose info window is shown, one per line, in
        // getMapScreenMarkers order. The cast requires each shown info window to be a TextView.
        StringBuilder sb = new StringBuilder();
        for (Marker m : map.getMapScreenMarkers())
            if (m.isInfoWindowShown()) sb.append(((TextView) m.getInfoWindow()).getText()).append('\n');
        return sb.toString();
    }
}
