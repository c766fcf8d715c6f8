/*
 * Drives the wallet screen under Robolectric against the test backend. One test reaches the screen
 * from the main menu as the seeded demo user and checks what it shows against the backend's own
 * wallet reply. The other opens the screen with no account stored and expects the refusal toast.
 * Replies arrive off the main thread, so each test polls with until before asserting.
 */
package com.selletec.passenger.foxcconn.user;

import static com.selletec.passenger.foxcconn.AppRun.click;
import static com.selletec.passenger.foxcconn.AppRun.started;
import static com.selletec.passenger.foxcconn.AppRun.stub;
import static com.selletec.passenger.foxcconn.AppRun.text;
import static com.selletec.passenger.foxcconn.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.selletec.passenger.foxcconn.AppRun;
import com.selletec.passenger.foxcconn.MainActivity;
import com.selletec.passenger.foxcconn.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J22: the wallet from the main menu: balances and coupons. */
@RunWith(RobolectricTestRunner.class)
public class MyWalletActivityTest {

    @Before
    public void setUp() {
        AppRun.backend();
    }

    @Test
    public void walletFromMainMenuShowsBalancesAndCoupons() throws Exception {
        AppRun.loggedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.menu_wallet);
        MyWalletActivity w = Robolectric.buildActivity(MyWalletActivity.class, started(main)).setup().get();
        ListView list = w.findViewById(R.id.wallet_coupon_list_view);
        // Polls until the coupon list has an adapter, which this test takes as the sign that the
        // wallet reply reached the screen.
        until("wallet", () -> list.getAdapter() != null);
        JSONObject s = stub("passenger-api/users/user/get_my_wallet?user_id=1").getJSONObject("data");
        // Balances are compared the way Java prints a double, so an amount of 12 must show as
        // 12.0.
        assertEquals("" + s.getDouble("amount"), text(w, R.id.balance_amount));
        assertEquals("" + s.getDouble("corp_travel_balance"), text(w, R.id.public_balance_amount));
        JSONArray coupons = s.getJSONArray("coupon");
        assertTrue(coupons.length() > 0);
        assertEquals(coupons.length(), list.getAdapter().getCount());
        String row = AppRun.texts(list.getAdapter().getView(0, null, list));
        // The first row must begin with the coupon title and then its amount followed by 元, each
        // on its own line as texts joins them.
        assertTrue(row, row.startsWith(coupons.getJSONObject(0).getString("title") + "\n" + coupons.getJSONObject(0).getDouble("amount") + "元\n"));
        assertFalse(w.findViewById(R.id.cancel_coupon_button).isShown());
        // Tapping a coupon row must leave the wallet open.
        list.performItemClick(null, 0, 0);
        assertFalse(w.isFinishing());
    }

    @Test
    public void refusedWalletShowsTheServerMessage() {
        // This test never calls loggedIn, so the backend's refusal message must appear as a toast.
        MyWalletActivity w = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        until("refusal", () -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
