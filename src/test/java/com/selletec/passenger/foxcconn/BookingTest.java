/*
 * Robolectric tests that walk the passenger through picking both ends of a trip, filling the
 * booking form through its picker screens and submitting it. They then read the saved order back
 * from the stub backend with AppRun.stub queries. Each picker screen is opened by a click on the
 * launching activity and built from the intent that activity started. The test drives the picker,
 * which must finish, and its result is handed back. The main looper is idled around every click
 * and the booking's asynchronous driver search is awaited through its toast. Orders, shared users
 * and collected drivers created here stay in the backend for later tests.
 */
package com.selletec.passenger.foxcconn;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.amap.api.maps.model.LatLng;
import com.selletec.entities.BaseLocation;
import com.selletec.entities.CarTypes;
import com.selletec.entities.Driver;
import com.selletec.entities.PayType;
import com.selletec.entities.SharePerson;
import com.selletec.passenger.foxcconn.driver.SelectDriverActivity;
import com.selletec.passenger.foxcconn.pay.PayRulesActivity;
import com.selletec.passenger.foxcconn.settings.SelectPassengerActivity;
import com.selletec.passenger.foxcconn.settings.SharePersonActivity;
import com.selletec.passenger.foxcconn.widget.CarPickActivity;
import com.selletec.passenger.foxcconn.widget.DatePickActivityNew;
import com.selletec.passenger.foxcconn.widget.PayTypeActivity;
import com.selletec.passenger.foxcconn.widget.RemarkActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Scanner;
import java.util.function.Consumer;

/** Booking: departure and destination (J7), the booking form and its pickers (J8), price rules (J30), the dispatcher (J31). */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {
    /**
     * Phone number of the second account that sharer() registers, logs in and adds as a share
     * person; bookWithEveryOption finds the share-person row by this number.
     */
    static final String SHARER = "13700007007";
    /**
     * Application used to grant runtime permissions through its shadow and as the context for the
     * driver-search intents.
     */
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() {
        // Runs before every test, so each one starts with the backend up and a logged-in user;
        // collectedSpecialCarWithoutSharedCodeIsSelfPaid switches to a new user afterwards.
        AppRun.backend();
        AppRun.loggedIn();
    }

    @Test
    public void pickDepartureAndDestination() throws Exception {
        // Each test that creates an order starts it at its own offset (50, 52 or 54 hours ahead),
        // so their start times never coincide.
        order(1, 1, System.currentTimeMillis() / 1000 + 50 * 3600, "园区东门");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The click only starts LocationSelectActivity; through() then builds that screen from the
        // started intent and returns its result to main.
        click(main.departureText);
        through(main, LocationSelectActivity.class, s -> {
            ListView list = s.findViewById(R.id.location_list_view);
            // The list has no adapter until the used addresses load, so the loop below would see
            // an empty list without this wait.
            AppRun.until("used addresses", () -> list.getAdapter() != null);
            // Every row whose name matches is clicked with a null view and the position as id; the
            // click finishes the selector, which through() requires.
            for (int i = 0; i < list.getCount(); i++)
                if (((BaseLocation) list.getItemAtPosition(i)).getLocationName().equals("园区东门")) list.performItemClick(null, i, i);
        });
        click(main.destinationText);
        through(main, LocationSelectActivity.class, s -> {
            ListView list = s.findViewById(R.id.location_list_view);
            // The first wait makes sure the used-address load has finished, so its reply cannot
            // replace the search tips that the typing below triggers.
            AppRun.until("used addresses", () -> list.getAdapter() != null);
            ((EditText) s.findViewById(R.id.search_input_edit)).setText("会展");
            // Polls until the tips replace the used addresses and their first row is the expected
            // place.
            AppRun.until("input tips", () -> list.getCount() > 0 && ((BaseLocation) list.getItemAtPosition(0)).getLocationName().equals("会展中心"));
            assertTrue(((BaseLocation) list.getItemAtPosition(0)).getLocationDetail().contains("深圳"));
            list.performItemClick(null, 0, 0);
            // The selector returns the place's detail text as the "detail" extra, besides the
            // values main puts into the booking intent.
            assertEquals("广东省深圳市福田区", shadowOf(s).getResultIntent().getStringExtra("detail"));
        });
        assertEquals("园区东门", main.departureText.getText().toString());
        assertEquals("会展中心", main.destinationText.getText().toString());
        // Tapping the main button with both ends set starts BookActivity instead of a picker,
        // carrying area codes, the end point and a route estimate.
        click(main.mainButton);
        Intent book = AppRun.started(main);
        assertEquals(BookActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("4403", book.getStringExtra("startCode"));
        assertEquals("4403", book.getStringExtra("endCode"));
        assertEquals(new LatLng(22.537, 114.059), book.getParcelableExtra("endPoint"));
        // Only bounds are checked, since the estimate comes from the route search rather than a
        // fixed value.
        assertTrue(book.getFloatExtra("distance", 0) > 5 && book.getLongExtra("duration", 0) > 600);
    }

    @Test
    public void rowWithoutAreaCodeAsksToPickAgain() throws Exception {
        order(1, 1, System.currentTimeMillis() / 1000 + 52 * 3600, "园区南门");
        LocationSelectActivity s = Robolectric.buildActivity(LocationSelectActivity.class).setup().get();
        ListView list = s.findViewById(R.id.location_list_view);
        AppRun.until("used addresses", () -> list.getAdapter() != null);
        BaseLocation noCode = new BaseLocation();
        noCode.setLocationName("无编码地点");
        // Feeds a one-row list through the activity's success callback, replacing the loaded
        // addresses with a place that has no area code.
        s.success(631, Collections.singletonList(noCode));
        list.performItemClick(null, 0, 0);
        // Row 0 is now that place; picking it must show the reselect toast and leave the selector
        // open.
        assertEquals(s.getString(R.string.reselect_citycode), ShadowToast.getTextOfLatestToast());
        assertFalse(s.isFinishing());
    }

    @Test
    public void bookWithEveryOption() throws Exception {
        // Registered before the form opens so the share-person screen can list the account.
        int sharer = sharer();
        BookActivity book = book();
        Calendar begin = Calendar.getInstance();
        begin.add(Calendar.HOUR_OF_DAY, 26);
        // Seconds and milliseconds are zeroed because the picker only sets minutes; otherwise
        // begin.getTimeInMillis() / 1000 would not equal the saved "appoint".
        begin.set(Calendar.SECOND, 0);
        begin.set(Calendar.MILLISECOND, 0);
        Calendar end = (Calendar) begin.clone();
        // Three hours after the start, well beyond the minimum gap that
        // roundTripDistanceAndDuration checks, so the end time is accepted.
        end.add(Calendar.HOUR_OF_DAY, 3);
        // Each form change that restarts the driver search is wrapped in searching() so the next
        // step waits for that search's toast.
        searching(() -> {
            click(book.bookBeginTime);
            through(book, DatePickActivityNew.class, p -> pickTime(p, begin));
        });
        // Checking the box makes the trip a round trip, which the saved order shows as backflag 1
        // and which enables the end-time picker used next.
        searching(() -> click(book.journeyTypeCheckBox));
        searching(() -> {
            click(book.bookEndTime);
            through(book, DatePickActivityNew.class, p -> pickTime(p, end));
        });
        searching(() -> {
            click(book.bookCarText);
            through(book, CarPickActivity.class, c -> {
                NumberPicker wheel = c.findViewById(R.id.car_picker);
                // The wheel is ready once the car types load; a maximum of 4 means five entries, 0
                // to 4.
                AppRun.until("car types", () -> wheel.getMaxValue() == 4);
                wheel.setValue(3);
                // NumberPicker.setValue does not notify the change listener, so the callback is
                // invoked by hand; value 3 is saved as car_type_id 4.
                c.onValueChange(wheel, 0, 3);
                click(c.findViewById(R.id.confirm));
            });
        });
        assertEquals("高级商务车(7座)", book.bookCarText.getText().toString());
        // One-element array so the lambda below can store the chosen driver id.
        int[] driver = new int[1];
        click(book.bookSelectDriver);
        through(book, SelectDriverActivity.class, s -> {
            ListView list = s.findViewById(R.id.select_driver_list);
            AppRun.until("drivers", () -> list.getAdapter() != null);
            // Positions 0 and count-1 are left out as non-driver rows. Walking downward and
            // overwriting leaves driver[0] at the optional driver with the smallest position, and
            // every row's text is checked for "name(park)".
            for (int i = list.getCount() - 2; i > 0; i--) {
                Driver d = (Driver) list.getItemAtPosition(i);
                assertTrue(AppRun.texts(list.getAdapter().getView(i, null, list)).contains(d.getDriverName() + "(" + d.getLocationPark() + ")"));
                if (d.getOptional() == 1) driver[0] = d.getId();
            }
            // Clicks the row whose id was recorded, which finishes the driver screen with that
            // driver.
            for (int i = 1; i < list.getCount() - 1; i++)
                if (((Driver) list.getItemAtPosition(i)).getId() == driver[0]) list.performItemClick(null, i, i);
        });
        click(book.findViewById(R.id.book_change_passenger));
        through(book, SelectPassengerActivity.class, s -> {
            // Granted before the button is pressed so the screen starts the contact picker instead
            // of asking for permission.
            shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
            click(s.findViewById(R.id.open_contacts_button));
            Intent picker = AppRun.started(s);
            assertEquals(Intent.ACTION_PICK, picker.getAction());
            Uri contact = Uri.parse("content://com.android.contacts/data/7");
            // Fake cursor for the picked contact: the "data1" column maps to index 0 and returns
            // the spaced phone number, and any other column returns the name. The saved order is
            // expected to hold the number without spaces.
            shadowOf(s.getContentResolver()).setCursor(contact, new BaseCursor() {
                @Override public boolean moveToFirst() { return true; }
                @Override public int getColumnIndex(String column) { return column.equals("data1") ? 0 : 1; }
                @Override public String getString(int column) { return column == 0 ? "137 0000 7001" : "王小明"; }
            });
            shadowOf(s).receiveResult(picker, RESULT_OK, new Intent().setData(contact));
            // Marks the passenger to be saved as a common one; the getCommonlyusedcar check at the
            // end depends on this tap.
            click(s.findViewById(R.id.passenger_set_label));
            click(s.findViewById(R.id.tittle_text_right_button));
            // Confirming saves the passenger asynchronously, so the screen only finishes after the
            // reply.
            AppRun.until("the common passenger saved", s::isFinishing);
        });
        click(book.findViewById(R.id.book_share_layout));
        through(book, SharePersonActivity.class, s -> {
            ListView list = s.findViewById(R.id.passenger_list_view);
            AppRun.until("share persons", () -> list.getAdapter() != null);
            for (int i = 1; i < list.getCount() - 1; i++)
                if (((SharePerson) list.getItemAtPosition(i)).getPhone().equals(SHARER))
                    list.getAdapter().getView(i, null, list).findViewById(R.id.adapter_share_check_box).performClick();
            click(s.findViewById(R.id.passengers_add_bt));
        });
        click(book.findViewById(R.id.book_pay_layout));
        through(book, PayTypeActivity.class, s -> {
            ListView list = s.findViewById(R.id.pay_type_list_view);
            AppRun.until("cost codes", () -> list.getAdapter() != null);
            for (int i = 0; i < list.getCount(); i++)
                if (((PayType) list.getItemAtPosition(i)).getCostCode().equals("FX1001")) list.performItemClick(null, i, i);
        });
        click(book.bookRemarkText);
        through(book, RemarkActivity.class, s -> {
            ((EditText) s.findViewById(R.id.remark_edit_text)).setText("东门等候");
            click(s.findViewById(R.id.remark_button));
        });
        click(book.findViewById(R.id.book_action_bt));
        // Submitting finishes BookActivity only after the order request succeeds.
        AppRun.until("the order", book::isFinishing);
        assertEquals(book.getString(R.string.book_success), ShadowToast.getTextOfLatestToast());

        // The first entry of user 1's order list is taken as the order just placed, and its id
        // drives the detail query and the share check.
        int id = AppRun.stub("passenger-api/orders/get/order_list?user_id=1").getJSONArray("data").getJSONObject(0).getInt("id");
        JSONObject order = AppRun.stub("passenger-api/orders/get/detailv3?user_id=1&order_id=" + id).getJSONObject("data");
        assertEquals(1, order.getInt("status"));
        assertEquals(1, order.getInt("backflag"));
        // Both times are compared in whole seconds, which is why begin and end were truncated to
        // the minute.
        assertEquals(begin.getTimeInMillis() / 1000, order.getLong("appoint"));
        assertEquals(end.getTimeInMillis() / 1000, order.getLong("appoint_end_time"));
        assertEquals(4, order.getInt("car_type_id"));
        assertEquals(driver[0], order.getInt("driver_id"));
        assertEquals("王小明", order.getString("passenger_name"));
        assertEquals("13700007001", order.getString("passenger_phone"));
        assertEquals(4, order.getInt("order_type"));
        assertEquals("FX1001", order.getString("cost_code"));
        assertEquals(1, order.getInt("is_corp_travel"));
        assertEquals("东门等候", order.getString("remark"));
        // The sharer's share-order list must contain the same order id as its first entry.
        assertEquals(id, AppRun.stub("service-api/orders/get/share_order_list?user_id=" + sharer).getJSONArray("data").getJSONObject(0).getInt("id"));
        assertTrue(AppRun.stub("passenger-api/users/user/get/getCommonlyusedcar?user_id=1").getJSONArray("data").toString().contains("13700007001"));
    }

    @Test
    public void priceIsForTheDefaultDriversCarType() throws Exception {
        BookActivity book = book();
        String miles = book.bookMilesText.getText().toString();
        // The car text is cut at "(" and looked up in this list, whose index is the car_type_id;
        // for example "高级商务车(7座)" becomes "高级商务车", index 4.
        int car = Arrays.asList("", "普通轿车", "高级轿车", "普通商务车", "高级商务车", "专车").indexOf(book.bookCarText.getText().toString().replaceAll("\\(.*", ""));
        // Index 5 is the special car and -1 or 0 means no match, so only 1 to 4 pass.
        assertTrue("the default driver's car is not the screen's first one (专车)", car > 0 && car < 5);
        // Distance and minutes are pulled out of the form's estimate text with the same regexes
        // roundTripDistanceAndDuration uses, and the stub's estimate is asked for the same car
        // type.
        double cost = AppRun.stub("passenger-api/orders/add/cos_estimate?user_id=1&car_type_id=" + car
                + "&estimate_distance=" + miles.replaceAll(".*全程([0-9.]+)公里.*", "$1") + "&estimate_time=" + miles.replaceAll(".*需要(\\d+)分钟", "$1"))
                .getJSONArray("data").getJSONObject(0).getDouble("total_cost");
        // The form shows the estimate through Double string conversion, so a total_cost of 35.0
        // must appear as "约35.0元".
        AppRun.until("the price of " + book.bookCarText.getText(), () -> book.bookPriceText.getText().toString().equals("约" + cost + "元"));
    }

    @Test
    public void collectedSpecialCarWithoutSharedCodeIsSelfPaid() throws Exception {
        // a user without cost codes who collected a special car gets it as default driver and in the driver search
        JSONObject u = AppRun.newUser("专车收藏用户");
        // The new user collects driver 5 before logging in, so the booking form opens with that
        // driver as default.
        AppRun.stub("service-api/users/user/add_collect_driver?driver_id=5&user_id=" + u.getInt("user_id"));
        AppRun.loggedIn(u);
        BookActivity book = book();
        assertEquals("陈海涛", book.bookSelectDriver.getText().toString());
        assertEquals(book.getString(R.string.self_pay), book.bookTypeText.getText().toString());
        // Switching to a round trip restarts the driver search; the same driver and self-pay must
        // survive it.
        searching(() -> click(book.journeyTypeCheckBox));
        assertEquals("陈海涛", book.bookSelectDriver.getText().toString());
        assertEquals(book.getString(R.string.self_pay), book.bookTypeText.getText().toString());
    }

    @Test
    public void passengerChecksAndSavedPassengers() throws Exception {
        // Stores a common passenger for user 1 before the screen loads, so it appears in the
        // saved-passenger list.
        AppRun.stub("passenger-api/users/user/addCommonlybycar?user_id=1&phone=13700007002&name=" + URLEncoder.encode("赵常用", "UTF-8"));
        SelectPassengerActivity s = Robolectric.buildActivity(SelectPassengerActivity.class).setup().get();
        ListView list = s.findViewById(R.id.select_passenger_list_view);
        AppRun.until("saved passengers", () -> list.getAdapter() != null);
        EditText name = s.findViewById(R.id.select_passenger_name), phone = s.findViewById(R.id.select_passenger_phone);
        View confirm = s.findViewById(R.id.tittle_text_right_button);
        // With both fields empty, the name is checked first.
        click(confirm);
        assertEquals(s.getString(R.string.name_is_empty), ShadowToast.getTextOfLatestToast());
        name.setText("孙临时");
        click(confirm);
        assertEquals(s.getString(R.string.phone_is_empty), ShadowToast.getTextOfLatestToast());
        // Ten digits, one short of a full number, so the format check is reached and the screen
        // stays open.
        phone.setText("1370000700");
        click(confirm);
        assertEquals(s.getString(R.string.toast_phone_err), ShadowToast.getTextOfLatestToast());
        assertFalse(s.isFinishing());
        // As in the other lists, positions 0 and count-1 are skipped; tapping the saved passenger
        // returns it as the result without the typed fields.
        for (int i = 1; i < list.getCount() - 1; i++)
            if (((SharePerson) list.getItemAtPosition(i)).getPhone().equals("13700007002")) list.performItemClick(null, i, i);
        assertEquals("赵常用", shadowOf(s).getResultIntent().getStringExtra("name"));
        assertEquals("13700007002", shadowOf(s).getResultIntent().getStringExtra("phone"));
    }

    @Test
    public void roundTripDistanceAndDuration() {
        BookActivity book = book();
        String oneWay = book.bookMilesText.getText().toString();
        // Kilometres and minutes are parsed from the one-way estimate text before the switch.
        float km = Float.parseFloat(oneWay.replaceAll(".*全程([0-9.]+)公里.*", "$1"));
        long min = Long.parseLong(oneWay.replaceAll(".*需要(\\d+)分钟", "$1"));
        searching(() -> click(book.journeyTypeCheckBox));
        // Float times 2 is concatenated with Java's float formatting, so 12.3 km must read "24.6"
        // and 20 minutes "40".
        assertEquals("预计全程" + km * 2 + "公里，需要" + min * 2 + "分钟", book.bookMilesText.getText().toString());
        assertEquals(book.getEndTime(book.bookBeginTime.getText().toString()), book.bookEndTime.getText().toString());
        // For example, with a 20-minute one-way trip the default end is 2 × 20 + 31 = 71 minutes
        // after the start.
        assertEquals(2 * min + 31, minutes(book.bookBeginTime, book.bookEndTime));
        // an end time too early for the round trip is refused and the booking goes back to one way
        Calendar end = Calendar.getInstance();
        // Ten minutes after the start is shorter than any round trip here, so the form refuses it.
        end.setTime(new Date(time(book.bookBeginTime.getText().toString()) + 10 * 60000));
        click(book.bookEndTime);
        through(book, DatePickActivityNew.class, p -> pickTime(p, end));
        assertTrue(ShadowToast.showedToast(book.getString(R.string.time_error3)));
        assertFalse(book.journeyTypeCheckBox.isChecked());
        assertEquals(oneWay, book.bookMilesText.getText().toString());
        // Back to one way, the end becomes min + 31 minutes after the start, e.g. 51 for a
        // 20-minute trip.
        assertEquals(min + 31, minutes(book.bookBeginTime, book.bookEndTime));
        // The pick is not wrapped in searching(), so this waits for the search that the switch
        // back started.
        AppRun.until("the driver search", () -> !book.bookSelectDriver.getText().toString().equals(book.getString(R.string.choose_able_driver)));
    }

    @Test
    public void submitChecks() {
        BookActivity book = book();
        // a new start time drops the driver until the driver search answers
        begin(book, 60);
        // Read immediately, before the new search answers and refills the driver.
        assertEquals(book.getString(R.string.no_selectdriver), submit(book));
        AppRun.until("the driver search", () -> !book.bookSelectDriver.getText().toString().equals(book.getString(R.string.choose_able_driver)));
        begin(book, -5);
        // The empty action only waits for the search that begin() started; each submit then runs
        // with a driver chosen.
        searching(() -> {});
        // A start five minutes in the past and one five minutes ahead give two different refusals.
        assertEquals(book.getString(R.string.timeout_select), submit(book));
        begin(book, 5);
        searching(() -> {});
        assertEquals(book.getString(R.string.orderpage_timeout), submit(book));
        begin(book, 60);
        searching(() -> {});
        click(book.findViewById(R.id.book_pay_layout));
        // Fakes the pay-type screen's result with an empty cost code, which submit must refuse.
        shadowOf(book).receiveResult(AppRun.started(book), RESULT_OK, new Intent().putExtra("costcode", "").putExtra("paytype", "1"));
        assertEquals(book.getString(R.string.cost_code_empty), submit(book));
        assertFalse(book.isFinishing());
    }

    @Test
    public void busyDriverRefused() throws Exception {
        long start = System.currentTimeMillis() / 1000 + 54 * 3600;
        // Driver 3 with car type 3 is booked at the same start the search below asks for, so that
        // driver shows as busy.
        order(3, 3, start, "园区北门");
        SelectDriverActivity s = Robolectric.buildActivity(SelectDriverActivity.class, driverSearch(1, 3, start)).setup().get();
        ListView list = s.findViewById(R.id.select_driver_list);
        AppRun.until("drivers", () -> list.getAdapter() != null);
        // Row 1 is the first driver row, and it must carry the busy label.
        assertTrue(AppRun.texts(list.getAdapter().getView(1, null, list)).contains(s.getString(R.string.busy_driver)));
        list.performItemClick(null, 1, 1);
        assertEquals(s.getString(R.string.bussy_driver), ShadowToast.getTextOfLatestToast());
        assertFalse(s.isFinishing());
    }

    /** The server's car-type reply with no entries, as SettingsTask hands it on: the picker shows its empty page. */
    @Test
    public void noCarTypesShowTheEmptyPage() {
        CarPickActivity c = Robolectric.buildActivity(CarPickActivity.class).setup().get();
        // the stand-in's own reply first, so it can't land in a later test
        AppRun.until("car types", () -> ((NumberPicker) c.findViewById(R.id.car_picker)).getDisplayedValues() != null);
        CarTypes none = new CarTypes();
        none.setCarNames(new String[0]);
        none.setCarIds(new int[0]);
        none.setSeatsNumber(new Integer[0]);
        // The reply with empty name, id and seat arrays goes through the success callback
        // directly, after the real car-type load has already landed.
        c.success(628, none);
        assertEquals(View.VISIBLE, c.findViewById(R.id.empty_page).getVisibility());
    }

    /** A special car's pay types opened without the driver's cost codes: every special code of the user. */
    @Test
    public void specialCarPayTypesWithoutTheDriversCodes() {
        // Only the car type is passed, with no driver cost codes, so the list holds the user's
        // special-car codes and "FXSP01" comes first.
        PayTypeActivity s = Robolectric.buildActivity(PayTypeActivity.class, new Intent().putExtra("car_type", 5)).setup().get();
        ListView list = s.findViewById(R.id.pay_type_list_view);
        AppRun.until("cost codes", () -> list.getAdapter() != null);
        assertEquals("FXSP01", ((PayType) list.getItemAtPosition(0)).getCostCode());
    }

    @Test
    public void rowTapWhileRefreshingPicksNoDriver() {
        SelectDriverActivity s = Robolectric.buildActivity(SelectDriverActivity.class,
                driverSearch(1, 5, System.currentTimeMillis() / 1000 + 56 * 3600)).setup().get();
        ListView list = s.findViewById(R.id.select_driver_list);
        // Four children is two driver rows plus the two other rows the list shows.
        AppRun.until("two drivers", () -> list.getAdapter() != null && list.getChildCount() == 4);
        s.onRefresh(); // pulled down; the user closes the spinner and taps a row before the reply
        // Closing the refresh dialog with back leaves the refresh request running while the row is
        // tapped.
        ShadowDialog.getLatestDialog().onBackPressed();
        AppRun.tapRow(list, 2);
        // Once the refresh answers, the list must be back to its four rows and the screen still
        // open, so no driver was picked.
        AppRun.until("the drivers again", () -> list.getAdapter().getCount() == 4);
        assertFalse(s.isFinishing());
    }

    @Test
    public void priceRules() throws Exception {
        BookActivity book = book();
        click(book.rightBt);
        // The right title button starts PayRulesActivity; the page URL the web view loaded is
        // fetched over the network and its body checked for the rules heading.
        PayRulesActivity rules = Robolectric.buildActivity(PayRulesActivity.class, AppRun.started(book)).setup().get();
        String url = shadowOf((WebView) rules.findViewById(R.id.content_web_view)).getLastLoadedUrl();
        assertEquals("http://service.example/static/fee.html", url);
        // The "\\A" delimiter makes Scanner return the whole stream as one token.
        assertTrue(new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next().contains("<h3>计价规则</h3>"));
    }

    @Test
    public void callDispatcherWhenNoDriverIsFree() throws Exception {
        // the second account has no special-car cost code, so no special car serves it
        SelectDriverActivity s = Robolectric.buildActivity(SelectDriverActivity.class,
                driverSearch(sharer(), 5, System.currentTimeMillis() / 1000 + 3600)).setup().get();
        // The call-car row only appears once the search returns no free special car for this
        // account.
        View callCar = s.findViewById(R.id.call_car_layout);
        AppRun.until("the call-car row", () -> callCar.getVisibility() == View.VISIBLE);
        // Granted before the tap so the confirm dialog and ACTION_CALL are reached without a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        click(s.findViewById(R.id.call_car_img));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(AppRun.texts(confirm.getWindow().getDecorView()).contains("是否拨打电话55550123？"));
        // The dialog's right button confirms, and the dial intent is then the next activity the
        // screen started.
        click(confirm.findViewById(R.id.normal_dialog_btn_right));
        Intent call = AppRun.started(s);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:55550123", call.getDataString());
    }

    /** MainActivity with both ends picked (as LocationSelectActivity returns them), then the booking it starts, loaded. */
    private BookActivity book() {
        // Both location screens are skipped: each click starts the selector, and its result is
        // supplied directly as a place intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.departureText);
        shadowOf(main).receiveResult(AppRun.started(main), RESULT_OK, place("科技园", 22.54, 113.953));
        click(main.destinationText);
        shadowOf(main).receiveResult(AppRun.started(main), RESULT_OK, place("会展中心", 22.537, 114.059));
        click(main.mainButton);
        BookActivity book = Robolectric.buildActivity(BookActivity.class, AppRun.started(main)).setup().get();
        // The form is returned only after a default driver and a price appear, so callers start
        // from a settled form.
        AppRun.until("the default driver", () -> book.bookSelectDriver.length() > 0 && book.bookPriceText.length() > 0);
        return book;
    }

    private static Intent place(String name, double lat, double lng) {
        // Extras in the shape the location selector returns, with the same "4403" area code on
        // both ends.
        return new Intent().putExtra("name", name).putExtra("latlng", new LatLng(lat, lng)).putExtra("adCode", "4403");
    }

    /** The extras BookActivity gives SelectDriverActivity, for a half-hour trip. */
    private Intent driverSearch(int user, int car, long start) {
        // The half-hour window is start to start + 1800 seconds, with the same coordinates and
        // area codes that book() uses.
        return new Intent(app, SelectDriverActivity.class).putExtra("userId", user).putExtra("carTypeId", car)
                .putExtra("dep_lat", 22.54).putExtra("dep_lng", 113.953).putExtra("des_lat", 22.537).putExtra("des_lng", 114.059)
                .putExtra("startTime", start).putExtra("endTime", start + 1800).putExtra("area_code", "4403").putExtra("des_area_code", "4403");
    }

    /** The start time as the picker returns it, minutes from now. */
    private static void begin(BookActivity book, int minutes) {
        click(book.bookBeginTime);
        // The minutes are widened to long before multiplying; a negative value gives a start in
        // the past, as submitChecks needs.
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + minutes * 60000L));
        shadowOf(book).receiveResult(AppRun.started(book), RESULT_OK, new Intent().putExtra("date", date));
    }

    /** Taps "book" and returns the toast it shows at once. */
    private static String submit(BookActivity book) {
        // Reset first so the toast read is one the tap itself showed. It is read before idling, so
        // toasts from later asynchronous work are not returned.
        ShadowToast.reset();
        book.findViewById(R.id.book_action_bt).performClick();
        String toast = ShadowToast.getTextOfLatestToast();
        shadowOf(Looper.getMainLooper()).idle();
        return toast;
    }

    /** Runs the action and waits for the booking's driver search it starts (its answer is a toast). */
    private static void searching(Runnable action) {
        // After the reset, any toast counted must come from the search this action started; an
        // action that starts no search waits until AppRun.until gives up.
        ShadowToast.reset();
        action.run();
        AppRun.until("the driver search", () -> ShadowToast.shownToastCount() > 0);
    }

    /** The screen `from` opened last, run by the user, and its result handed back to `from`. */
    private static <T extends Activity> void through(Activity from, Class<T> screen, Consumer<T> user) {
        // The intent the launching activity started most recently is the picker's intent, and it
        // must name the expected screen.
        Intent opened = AppRun.started(from);
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        T s = Robolectric.buildActivity(screen, opened).setup().get();
        user.accept(s);
        // The user code must have finished the screen; its result code and intent are then
        // delivered as if it had returned.
        assertTrue(s.isFinishing());
        shadowOf(from).receiveResult(opened, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
    }

    private static void pickTime(DatePickActivityNew p, Calendar c) {
        ((DatePicker) p.findViewById(R.id.date_picker)).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        TimePicker t = p.findViewById(R.id.time);
        // setHour takes 0–23, matching HOUR_OF_DAY.
        t.setHour(c.get(Calendar.HOUR_OF_DAY));
        t.setMinute(c.get(Calendar.MINUTE));
        click(p.findViewById(R.id.date_pick_confirm));
    }

    private static void click(View v) {
        // Idling before and after the click lets queued work finish on each side, so the click
        // sees a settled screen and its effects are visible on return.
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static long time(String text) {
        try {
            // Uses the same minute-resolution pattern the form displays; a parse failure is
            // rethrown with the offending text.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(text).getTime();
        } catch (Exception e) {
            throw new IllegalArgumentException(text);
        }
    }

    private static long minutes(TextView from, TextView to) {
        // The millisecond difference is divided into whole minutes, truncating.
        return (time(to.getText().toString()) - time(from.getText().toString())) / 60000;
    }

    /** An order of the demo user made on the stand-in directly: driver, car type, an hour from start; its departure becomes a used address. */
    static void order(int driver, int car, long start, String departure) throws Exception {
        // The order always lasts one hour, and the departure name is URL-encoded; the call fails
        // unless the stub answers with code true.
        assertTrue(AppRun.stub("passenger-api/orders/addorderv3?user_id=1&driver_id=" + driver + "&car_type_id=" + car
                + "&appoint_time=" + start + "&appointEndTime=" + (start + 3600) + "&departure=" + URLEncoder.encode(departure, "UTF-8")
                + "&dep_latitude=22.65&dep_longitude=114.03&destination=x&area_code=440309&endarea_code=&is_corp_travel=0").getBoolean("code"));
    }

    /** A second account (registered once through the stand-in's SMS code), the demo user's share person; its user id. */
    static int sharer() throws Exception {
        // When the SMS request answers code false, registration and adding the share person are
        // skipped and only the login below runs.
        if (AppRun.stub("passenger-api/login/get_sms_code?sms_type=1&username=" + SHARER).getBoolean("code")) {
            String code = AppRun.stub("stub/sms_code?type=1&phone=" + SHARER).getJSONObject("data").getString("sms_code");
            AppRun.stub("passenger-api/register?sex=1&password=123456&first_name=" + URLEncoder.encode("李分享", "UTF-8")
                    + "&username=" + SHARER + "&valid_code=" + code);
            AppRun.stub("service-api/users/user/addShareuser?user_id=1&phone=" + SHARER);
        }
        // Logs in as the second account just to read its user id.
        return AppRun.stub("passenger-api/login/do_check?password=123456&username=" + SHARER).getJSONObject("data").getInt("user_id");
    }
}
