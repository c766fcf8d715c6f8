/*
 * Drives MainActivity under Robolectric against the backend prepared by AppRun.backend() before
 * each test, and checks what the home screen shows and which screen each tap starts. The main()
 * helper builds the activity and waits for its departure label, so every test starts from a filled
 * home screen. Tests that set AMap.LOCATION_PROPERTY must do so before main(), and tearDown clears
 * it so later tests fall back to the default device location. Started screens are read back with
 * AppRun.started, and picker results are fed in through receiveResult.
 */
package com.selletec.passenger.foxcconn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.selletec.passenger.foxcconn.settings.SettingsActivity;
import com.selletec.passenger.foxcconn.travel.MyTravelActivity;
import com.selletec.passenger.foxcconn.travel.TravelShareActivity;
import com.selletec.passenger.foxcconn.user.MessageActivity;
import com.selletec.passenger.foxcconn.user.MyWalletActivity;
import com.selletec.passenger.foxcconn.user.ShareActivity;
import com.selletec.passenger.foxcconn.user.UserCenterActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The home screen: departure at the device location, the current order, the drawer, J33 re-centring. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        // Runs before every test, so each test builds its screens against a freshly prepared
        // backend.
        AppRun.backend();
    }

    @After
    public void tearDown() {
        // Without this, a location set by one test would leak into the next, and the recentring
        // test would no longer see its default coordinates.
        System.clearProperty(AMap.LOCATION_PROPERTY);
    }

    /**
     * Waits on the departure label because the tests read it, and the map state it goes with,
     * straight after this returns.
     */
    private static MainActivity main() {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRun.until("departure", () -> m.departureText.getText().length() > 0);
        return m;
    }

    @Test
    public void departureStartsAtTheDeviceLocationWithItsCity() {
        // Must come before main(), because the departure label, the camera and the city are all
        // taken from this location when the screen is built.
        System.setProperty(AMap.LOCATION_PROPERTY, "34.7470,113.6250");
        AppRun.loggedIn();
        MainActivity m = main();
        assertEquals(m.getString(R.string.my_location), m.departureText.getText().toString());
        assertEquals(new LatLng(34.747, 113.625), m.mapView.getMap().getCameraPosition().target);
        AppRun.click(m.mainButton);
        // With no destination chosen, the main button only toasts; the next line proves that no
        // screen was started.
        assertEquals(m.getString(R.string.no_destination), ShadowToast.getTextOfLatestToast());
        assertNull(AppRun.started(m));

        AppRun.click(m.destinationText);
        Intent pick = AppRun.started(m);
        assertEquals(LocationSelectActivity.class.getName(), pick.getComponent().getClassName());
        // The picker is told the device location's city, so it searches in the right place.
        assertEquals("郑州市", pick.getStringExtra("city"));
        // Plays the picker's answer; the name, detail, latlng and adCode extras are the keys
        // MainActivity reads from the result.
        shadowOf(m).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("name", "机场").putExtra("detail", "河南省郑州市新郑市")
                .putExtra("latlng", new LatLng(34.526, 113.841)).putExtra("adCode", "4101"));
        AppRun.click(m.mainButton);
        Intent book = AppRun.started(m);
        assertEquals(BookActivity.class.getName(), book.getComponent().getClassName());
        assertEquals(m.getString(R.string.my_location), book.getStringExtra("departure"));
        assertEquals(new LatLng(34.747, 113.625), book.getParcelableExtra("startPoint"));
        // The code passed to the booking screen as startCode is the adCode "4101" returned by the
        // picker for the destination, not a code for the departure.
        assertEquals("4101", book.getStringExtra("startCode"));
    }

    @Test
    public void currentOrderIsShownAndOpened() throws Exception {
        JSONObject user = AppRun.newUser("测试用户");
        AppRun.loggedIn(user);
        // Creates an order for this user, then moves it to status 2 through the backend's stub
        // endpoint so the home screen finds a current trip.
        int order = AppRun.orderFor(user.getInt("user_id"), "");
        AppRun.stub("stub/order_status?status=2&order_id=" + order);
        MainActivity m = main();
        // The button only appears once the current-order request has answered, hence the wait.
        AppRun.until("current order", () -> m.openOrderButton.getVisibility() == View.VISIBLE);
        AppRun.click(m.openOrderButton);
        AppRun.until("order screen", () -> shadowOf(m).peekNextStartedActivity() != null);
        Intent navi = AppRun.started(m);
        assertEquals(TravelNaviActivity.class.getName(), navi.getComponent().getClassName());
        // The navigation screen gets the same order id the backend created.
        assertEquals(order, navi.getIntExtra("order_id", -1));
    }

    @Test
    public void withoutACurrentOrderTheServersMessageIsShown() throws Exception {
        AppRun.loggedIn(AppRun.newUser("测试用户"));
        MainActivity m = main();
        AppRun.click(m.openOrderButton);
        // The toast text is the server's message for "no current order", which shows the screen
        // relays the reply rather than a local string.
        AppRun.until("answer", () -> "暂无进行中的行程".equals(ShadowToast.getTextOfLatestToast()));
        // The button stays hidden and nothing is started when the server has no current order.
        assertEquals(View.GONE, m.openOrderButton.getVisibility());
        assertNull(AppRun.started(m));
    }

    @Test
    public void drawerShowsNameAndVersionAndItsItemsOpenTheirScreens() {
        AppRun.loggedIn();
        MainActivity m = main();
        assertEquals("演示用户", m.userNameText.getText().toString());
        assertEquals("版本：1.0.0", m.versionTv.getText().toString());
        AppRun.click(m.findViewById(R.id.title_image_left_button));
        // Advancing the main looper by one second lets the drawer's open animation run;
        // computeScroll then applies the last scroll step so isDrawerVisible reports the final
        // state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        m.drawerLayout.computeScroll();
        assertTrue(m.drawerLayout.isDrawerVisible(GravityCompat.START));
        // ids[i] must open screens[i]: the two arrays are parallel and both hold 8 entries, so a
        // new drawer item needs an entry at the same index in each.
        int[] ids = {R.id.user_image, R.id.tittle_image_right_button, R.id.menu_my_travel, R.id.menu_share_travel, R.id.menu_wallet,
                R.id.menu_message, R.id.menu_share, R.id.menu_settings};
        Class<?>[] screens = {UserCenterActivity.class, MyTravelActivity.class, MyTravelActivity.class, TravelShareActivity.class,
                MyWalletActivity.class, MessageActivity.class, ShareActivity.class, SettingsActivity.class};
        for (int i = 0; i < ids.length; i++) {
            AppRun.click(m.findViewById(ids[i]));
            Intent next = AppRun.started(m);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // The flags value 8 is what pickCoupon in PayActivityTest expects when the wallet is
            // opened to pick a coupon; the drawer's wallet entry, like every other item here, must
            // not use it.
            assertNotEquals(8, next.getFlags());
        }
    }

    @Test
    public void locationButtonRecentresTheMap() {
        AppRun.loggedIn();
        MainActivity m = main();
        AMap map = m.mapView.getMap();
        // Moves the camera away first, so the assertion below can only pass if the button really
        // moved it back.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(22.7, 113.9), 12));
        AppRun.click(m.locationBt);
        // With the location property cleared, the map recentres on the default device location
        // 22.5431,114.0579.
        assertEquals(new LatLng(22.5431, 114.0579), map.getCameraPosition().target);
    }
}
