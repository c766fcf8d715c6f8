/*
 * Checks sharing an order with chosen share persons, and the list of trips other users shared with
 * the logged-in user. Users and orders are created through AppRun. A share person is added by the
 * addShareuser request, and a shared order by the shareuser parameter on order creation. The
 * logged-in user decides whose view each screen shows. The shared-trip detail is built from the
 * intent the list row started, and tap and tearDown idle the main looper so posted work finishes
 * before the next assertion or test.
 */
package com.selletec.passenger.foxcconn.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.amap.api.maps.AMap;
import com.selletec.passenger.foxcconn.AppRun;
import com.selletec.passenger.foxcconn.R;
import com.selletec.passenger.foxcconn.widget.CheckSharePersonActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J18 share an order with share persons, J17 the trips shared with me. */
@RunWith(RobolectricTestRunner.class)
public class SharedTripsTest {

    @Before
    public void setUp() {
        // Only the backend is prepared here; each test creates and logs in its own users.
        AppRun.backend();
    }

    @After
    public void tearDown() {
        idle(); // lets ButterKnife take clicks again
    }

    @Test
    public void sharesOrderWithCheckedPersons() throws Exception {
        JSONObject owner = AppRun.newUser("车主甲"), friend = AppRun.newUser("同事乙");
        // The friend's username is sent as the phone, which makes the friend a share person of the
        // owner.
        AppRun.stub("service-api/users/user/addShareuser?user_id=" + owner.getInt("user_id") + "&phone=" + friend.getString("username"));
        int id = AppRun.orderFor(owner.getInt("user_id"), "");
        AppRun.loggedIn(owner);
        Activity a = Robolectric.buildActivity(CheckSharePersonActivity.class, new Intent().putExtra("orderId", id)).setup().get();
        ListView list = a.findViewById(R.id.share_person_list_view);
        AppRun.until("the share persons", () -> list.getChildCount() > 0);
        View confirm = a.findViewById(R.id.share_person_confirm_button);
        // Confirming with no one checked gives only a toast.
        tap(confirm);
        assertEquals("请先选择分享人！", ShadowToast.getTextOfLatestToast());
        assertTrue(AppRun.texts(list).contains("同事乙"));
        // Checking the first row's box selects the friend. Confirming then finishes the screen,
        // and the friend's shared-order list starts with this order.
        list.getChildAt(0).findViewById(R.id.adapter_share_check_box).performClick();
        tap(confirm);
        AppRun.until("the share", a::isFinishing);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        JSONArray shared = AppRun.stub("service-api/orders/get/share_order_list?page=1&user_id=" + friend.getInt("user_id")).getJSONArray("data");
        assertEquals(id, shared.getJSONObject(0).getInt("id"));
    }

    @Test
    public void showsTripsSharedWithMe() throws Exception {
        JSONObject owner = AppRun.newUser("车主丙"), me = AppRun.newUser("同事丁");
        int id = AppRun.orderFor(owner.getInt("user_id"), "&shareuser=" + me.getInt("user_id"));
        // Status 6 finishes the order, and the returned data gives the values the row and the
        // detail must show.
        JSONObject o = AppRun.stub("stub/order_status?status=6&order_id=" + id).getJSONObject("data");
        AppRun.loggedIn(me);
        TravelShareActivity a = Robolectric.buildActivity(TravelShareActivity.class).setup().get();
        ListView list = a.travelListView;
        // The single shared trip sits at position 1 among the three adapter items.
        AppRun.until("the shared trips", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        String row = AppRun.texts(list.getAdapter().getView(1, null, list));
        assertTrue(row, row.contains("车主丙") && row.contains("待评价") && row.contains(o.getString("destination")));
        list.performItemClick(null, 1, 1);
        Intent next = AppRun.started(a);
        assertEquals(id, next.getIntExtra("order_id", -1));

        TravelDetailActivity d = Robolectric.buildActivity(TravelDetailActivity.class, next).setup().get();
        AMap map = d.mapView.getMap();
        AppRun.until("the track", () -> !map.getPolylines().isEmpty());
        String shown = AppRun.texts(d.getWindow().getDecorView());
        // The fare is compared as the string form of the double, so 12.0 must appear as "12.0".
        for (String s : new String[]{"车主丙", "待评价", o.getString("departure"), o.getString("first_name"), o.getString("number"), "" + o.getDouble("pay_amount")})
            assertTrue(s, shown.contains(s));
        assertEquals(2, map.getMapScreenMarkers().size());
        // Tapping the image shows the fee list with at least one entry.
        tap(d.imageView);
        assertEquals(View.VISIBLE, d.feeListView.getVisibility());
        assertTrue(d.feeListView.getAdapter().getCount() > 0);
    }

    @Test
    public void rowTapWhileRefreshing() throws Exception {
        JSONObject owner = AppRun.newUser("车主己"), me = AppRun.newUser("同事庚");
        AppRun.orderFor(owner.getInt("user_id"), "&shareuser=" + me.getInt("user_id"));
        AppRun.orderFor(owner.getInt("user_id"), "&shareuser=" + me.getInt("user_id"));
        AppRun.loggedIn(me);
        TravelShareActivity a = Robolectric.buildActivity(TravelShareActivity.class).setup().get();
        ListView list = a.travelListView;
        // Four children are the two trips plus two more list children, so the rows are laid out
        // before the refresh.
        AppRun.until("two shared trips", () -> list.getAdapter() != null && list.getChildCount() == 4);
        a.onRefresh(); // pulled down; the user closes the spinner and taps a row before the reply
        // Backing out of the latest dialog closes the refresh spinner while the request is still
        // pending.
        ShadowDialog.getLatestDialog().onBackPressed();
        AppRun.tapRow(list, 2);
        // After the row tap the list must end with its four items again.
        AppRun.until("the shared trips again", () -> list.getAdapter().getCount() == 4);
    }

    @Test
    public void noSharedTripsShowsEmptyPage() throws Exception {
        // A new user has no shared trips, so the empty text shows along with the http_empty toast.
        AppRun.loggedIn(AppRun.newUser("同事戊"));
        Activity a = Robolectric.buildActivity(TravelShareActivity.class).setup().get();
        AppRun.until("the empty page", () -> a.findViewById(R.id.empty_text) != null);
        assertEquals(View.VISIBLE, a.findViewById(R.id.empty_text).getVisibility());
        assertEquals(a.getString(R.string.http_empty), ShadowToast.getTextOfLatestToast());
    }

    private static void tap(View v) {
        v.performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
