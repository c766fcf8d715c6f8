/*
 * Checks the complaint screen that opens from the trip detail of a cancelled or rated trip for
 * driver 1. fromTripDetail() opens MyTravelDetailActivity, waits for its title button to read
 * "complaint", taps it and builds ComplainActivity from the intent it started. Each test first
 * puts its order into the needed state through the backend endpoints.
 */
package com.selletec.passenger.foxcconn.driver;

import static com.selletec.passenger.foxcconn.AppRun.click;
import static com.selletec.passenger.foxcconn.AppRun.stub;
import static com.selletec.passenger.foxcconn.AppRun.text;
import static com.selletec.passenger.foxcconn.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.selletec.passenger.foxcconn.AppRun;
import com.selletec.passenger.foxcconn.R;
import com.selletec.passenger.foxcconn.travel.MyTravelDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J14: complaining about the driver of a cancelled or rated trip. */
@RunWith(RobolectricTestRunner.class)
public class ComplainActivityTest {

    @Before
    public void setUp() {
        AppRun.backend();
        AppRun.loggedIn();
    }

    @Test
    public void complaintAboutCancelledTripIsSent() throws Exception {
        int id = AppRun.order(false, 1);
        // Cancels the order through the passenger API so the trip detail offers a complaint.
        assertTrue(stub("passenger-api/orders/save/cancel?user_id=1&order_id=" + id).getBoolean("code"));
        ComplainActivity c = fromTripDetail(id);
        // A reason and some text are both given here; the second test shows that text alone is
        // also enough.
        c.findViewById(R.id.complain_radio_2).performClick();
        ((EditText) c.findViewById(R.id.complain_edit)).setText("车内有烟味");
        click(c, R.id.complain_submit);
        until("sent", c::isFinishing);
        assertEquals("投诉已提交，我们会尽快处理", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void complaintNeedsReasonOrText() throws Exception {
        int id = AppRun.order(false, 6);
        // Rates the order (star=2, empty content) so the detail screen at that status offers a
        // complaint.
        assertTrue(stub("service-api/users/user/assessment?user_id=1&order_id=" + id + "&driver_id=1&star=2&content=").getBoolean("code"));
        ComplainActivity c = fromTripDetail(id);
        // With no reason and no text the screen only toasts and stays open.
        click(c, R.id.complain_submit);
        assertEquals(c.getString(R.string.complain_is_null), ShadowToast.getTextOfLatestToast());
        assertFalse(c.isFinishing());
        ((EditText) c.findViewById(R.id.complain_edit)).setText("绕路");
        click(c, R.id.complain_submit);
        until("sent", c::isFinishing);
    }

    // MyTravelDetailActivity's title button at status 0 or 7 opens the complaint screen for the trip's driver
    private static ComplainActivity fromTripDetail(int id) {
        MyTravelDetailActivity d = Robolectric.buildActivity(MyTravelDetailActivity.class, new Intent().putExtra("orderId", id)).setup().get();
        until("detail", () -> text(d, R.id.tittle_text_right_button).equals(d.getString(R.string.complaint)));
        click(d, R.id.tittle_text_right_button);
        // A one-element array lets the lambda store the intent it found; getNextStartedActivity
        // removes it from the queue, so it is read only once.
        Intent[] next = new Intent[1];
        until("complaint screen", () -> (next[0] = shadowOf(d).getNextStartedActivity()) != null);
        assertEquals(ComplainActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(id, next[0].getIntExtra("orderId", 0));
        // The driver id comes from the order, and is 1 for these orders.
        assertEquals(1, next[0].getIntExtra("driverId", 0));
        return Robolectric.buildActivity(ComplainActivity.class, next[0]).setup().get();
    }
}
