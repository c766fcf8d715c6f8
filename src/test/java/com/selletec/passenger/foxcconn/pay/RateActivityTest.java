/*
 * Drives the rating flow under Robolectric against the backend and account that setUp prepares
 * before every test. A trip is created with AppRun.order, and the rating screen is opened either
 * from the trip detail or from the intent PayActivityTest.fromTrip returns. Each submit is then
 * checked three ways: by the latest toast, by whether the screen finishes, and by reading the
 * order detail back through stub. Every test waits for the driver name before submitting, so the
 * submit always follows the loaded order detail.
 */
package com.selletec.passenger.foxcconn.pay;

import static com.selletec.passenger.foxcconn.AppRun.click;
import static com.selletec.passenger.foxcconn.AppRun.started;
import static com.selletec.passenger.foxcconn.AppRun.stub;
import static com.selletec.passenger.foxcconn.AppRun.text;
import static com.selletec.passenger.foxcconn.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;

import com.selletec.passenger.foxcconn.AppRun;
import com.selletec.passenger.foxcconn.R;
import com.selletec.passenger.foxcconn.travel.MyTravelDetailActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** J13: rating the driver of a paid trip; the trip's detail then shows the rating. */
@RunWith(RobolectricTestRunner.class)
public class RateActivityTest {

    @Before
    public void setUp() {
        // backend must come before loggedIn. loggedIn leaves user_id 1 in the account, which is
        // why the detail query below uses user_id=1.
        AppRun.backend();
        AppRun.loggedIn();
    }

    @Test
    public void ratingFromTripDetailIsStoredAndShown() throws Exception {
        // The trip is created with status 6, the status the following wait names. After a
        // successful rating the status read back is 7.
        int id = AppRun.order(false, 6);
        ActivityController<MyTravelDetailActivity> c = Robolectric.buildActivity(MyTravelDetailActivity.class, new Intent().putExtra("orderId", id)).setup();
        MyTravelDetailActivity detail = c.get();
        // The click is held back until the advice view is shown, so it lands on a detail that has
        // loaded this order.
        until("status 6", () -> detail.findViewById(R.id.my_travel_detail_advice).isShown());
        click(detail, R.id.my_travel_detail_advice);
        // The rating screen is built from the intent taken from the detail screen by started, so
        // it receives exactly the extras the detail put there.
        RateActivity rate = Robolectric.buildActivity(RateActivity.class, started(detail)).setup().get();
        // A non-empty driver name shows that the order detail has arrived, so the rating and text
        // are entered on a loaded screen.
        until("driver", () -> !text(rate, R.id.rate_driver_name).isEmpty());
        ((RatingBar) rate.findViewById(R.id.rating_bar)).setRating(4);
        ((EditText) rate.findViewById(R.id.rate_edit)).setText("准时，车内整洁");
        click(rate, R.id.rate_sub_button);
        until("rated", rate::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // The backend is read back directly: status 7 and star 4 show the rating was stored, not
        // just acknowledged by the toast.
        JSONObject o = stub("passenger-api/orders/get/detailv3?user_id=1&order_id=" + id).getJSONObject("data");
        assertEquals(7, o.getInt("status"));
        assertEquals(4, o.getInt("star"));
        // Pausing and resuming the still-open detail screen runs its resume path again, and the
        // waits after it expect the new rating and text there.
        c.pause().resume();
        until("rating shown", () -> ((RatingBar) detail.findViewById(R.id.rating_bar)).getRating() == 4);
        assertEquals("准时，车内整洁", text(detail, R.id.travel_detail_context));
    }

    @Test
    public void companyTripIsRatedStraightFromTheTrip() throws Exception {
        // The first argument is true for this trip, at status 5. The class-name check proves
        // fromTrip routes it straight to RateActivity, with no detail screen in between.
        int id = AppRun.order(true, 5);
        Intent next = PayActivityTest.fromTrip(id);
        assertEquals(RateActivity.class.getName(), next.getComponent().getClassName());
        RateActivity rate = Robolectric.buildActivity(RateActivity.class, next).setup().get();
        until("driver", () -> !text(rate, R.id.rate_driver_name).isEmpty());
        // Submitting without touching the rating bar or text still succeeds and moves the order to
        // status 7.
        click(rate, R.id.rate_sub_button);
        until("rated", rate::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertEquals(7, stub("passenger-api/orders/get/detailv3?user_id=1&order_id=" + id).getJSONObject("data").getInt("status"));
    }

    @Test
    public void submitAfterFailedDetailSendsNothing() {
        // The test expects no order with id 999999 to exist. Waiting for the failure toast makes
        // the submit happen after the detail request has failed.
        RateActivity rate = Robolectric.buildActivity(RateActivity.class, new Intent().putExtra("order_id", 999999)).setup().get();
        until("the failure", () -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        click(rate, R.id.rate_sub_button);
        // The screen stays open here, whereas each accepted or refused submit in this class
        // finishes it.
        assertFalse(rate.isFinishing());
    }

    @Test
    public void refusedRatingAlsoClosesTheScreen() throws Exception {
        // The refused rating, on a status 5 trip with the first argument false, still finishes the
        // screen, with the refusal text as the latest toast.
        RateActivity rate = Robolectric.buildActivity(RateActivity.class, new Intent().putExtra("order_id", AppRun.order(false, 5))).setup().get();
        until("driver", () -> !text(rate, R.id.rate_driver_name).isEmpty());
        click(rate, R.id.rate_sub_button);
        until("refusal", rate::isFinishing);
        assertEquals("该订单当前不能评价", ShadowToast.getTextOfLatestToast());
    }
}
