/*
 * Exercises the common-passengers list and its add screen, with a fresh user per test. Passengers
 * are seeded through stub calls on the add path, the list is loaded, and results are checked both
 * in the list and by reading the backend back. The nested Contacts provider answers the contact
 * lookup with one row. rows discounts the two adapter entries that are not passengers, and every
 * wait compares against it.
 */
package com.selletec.passenger.foxcconn.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import com.selletec.entities.SharePerson;
import com.selletec.passenger.foxcconn.AppRun;
import com.selletec.passenger.foxcconn.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

/** J20: common passengers - add one from the contacts, delete the ticked ones; the page after a load-more. */
@RunWith(RobolectricTestRunner.class)
public class PassengersTest {

    /** The contacts app's provider: one phone row. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Every query, whatever uri, projection or selection it gets, returns the same single row.
         * The phone has spaces in it, and the add screen is expected to show it without them.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"display_name", "data1"});
            c.addRow(new Object[]{"王小明", "138 0013 9000"});
            return c;
        }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void addFromContactsThenDeleteTheTickedOnes() throws Exception {
        AppRun.backend();
        JSONObject me = AppRun.newUser("乘车人甲");
        AppRun.loggedIn(me);
        int user = me.getInt("user_id");
        for (String p : new String[]{"13700002011", "13700002021"})
            AppRun.stub("passenger-api/users/user/addCommonlybycar?user_id=" + user + "&name=A&phone=" + p);
        // The list should start with the two passengers seeded just above.
        ActivityController<PassengersActivity> ctl = Robolectric.buildActivity(PassengersActivity.class).setup();
        PassengersActivity list = ctl.get();
        AppRun.until("list", () -> rows(list.passengerListView) == 2);
        AppRun.click(list.addButton);
        AddPassengerActivity add = Robolectric.buildActivity(AddPassengerActivity.class, AppRun.started(list)).setup().get();

        // The provider is registered under the contacts authority before the button is clicked, so
        // the query that follows the pick reaches it.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        AppRun.click(add.findViewById(R.id.open_contacts_button));
        // The first click only asks for READ_CONTACTS. The permission is then granted and the
        // result delivered by hand with request code 1000, after which the pick intent has been
        // started.
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(add).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        add.onRequestPermissionsResult(1000, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent pick = AppRun.started(add);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("vnd.android.cursor.dir/phone_v2", pick.getType());
        // Returning a data uri from the pick makes the add screen query the provider. The phone
        // comes back as 13800139000, its spaces removed.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/data/7")));
        assertEquals("王小明", add.addPassengerNameText.getText().toString());
        assertEquals("13800139000", add.addPassengerPhoneText.getText().toString());
        AppRun.click(add.findViewById(R.id.add_passenger_button));
        AppRun.until("added", add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        // Pausing and resuming reloads the list, which must then hold the new passenger as a third
        // row.
        ctl.pause().resume();
        AppRun.until("three rows", () -> rows(list.passengerListView) == 3);
        // rightBt switches to delete mode and relabels addButton. Pressing it with nothing ticked
        // gives the prompt toast and deletes nothing.
        AppRun.click(list.rightBt);
        assertEquals(list.getString(R.string.delete), list.addButton.getText().toString());
        AppRun.click(list.addButton);
        assertEquals("请先选择要删除的乘车人！", ShadowToast.getTextOfLatestToast());
        // Children 1 and 3 are the first and third passengers, since position 0 is one of the
        // non-passenger entries. After the delete only 13700002021 is left.
        AppRun.click(list.passengerListView.getChildAt(1).findViewById(R.id.adapter_share_check_box));
        AppRun.click(list.passengerListView.getChildAt(3).findViewById(R.id.adapter_share_check_box));
        AppRun.click(list.addButton);
        AppRun.until("deleted", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONArray left = AppRun.stub("passenger-api/users/user/get/getCommonlyusedcar?user_id=" + user).getJSONArray("data");
        assertEquals(1, left.length());
        assertEquals("13700002021", left.getJSONObject(0).getString("phone"));
    }

    @Test
    public void aDuplicatePassengerIsRefused() throws Exception {
        AppRun.backend();
        JSONObject me = AppRun.newUser("乘车人乙");
        AppRun.loggedIn(me);
        int user = me.getInt("user_id");
        // Seeding the same name and phone first makes the screen's add a duplicate.
        AppRun.stub("passenger-api/users/user/addCommonlybycar?user_id=" + user + "&name=A&phone=13700002012");
        AddPassengerActivity add = Robolectric.buildActivity(AddPassengerActivity.class).setup().get();
        add.addPassengerNameText.setText("A");
        add.addPassengerPhoneText.setText("13700002012");
        AppRun.click(add.findViewById(R.id.add_passenger_button));
        AppRun.until("answer", () -> "该乘车人已存在".equals(ShadowToast.getTextOfLatestToast()));
        // The refused add leaves the screen open.
        assertFalse(add.isFinishing());
    }

    /** Slip S11: coming back after a load-more reloaded page 1 onto page 2's rows. */
    @Test
    public void comingBackAfterLoadMoreShowsEachPassengerOnce() throws Exception {
        AppRun.backend();
        JSONObject me = AppRun.newUser("乘车人丙");
        AppRun.loggedIn(me);
        int user = me.getInt("user_id");
        // Seeds eleven passengers, P10 to P20, one more than the ten rows the first page shows, so
        // a load-more adds exactly one row.
        for (int i = 10; i < 21; i++) AppRun.stub("passenger-api/users/user/addCommonlybycar?user_id=" + user + "&name=P" + i + "&phone=137000020" + i);
        ActivityController<PassengersActivity> ctl = Robolectric.buildActivity(PassengersActivity.class).setup();
        ListView list = ctl.get().passengerListView;
        AppRun.until("page 1", () -> rows(list) == 10);
        // The load-more entry is the adapter's last position; its view is taken from the adapter
        // and clicked.
        AppRun.click(list.getAdapter().getView(list.getCount() - 1, null, list));
        AppRun.until("page 2", () -> rows(list) == 11);
        ctl.pause().resume();
        // The wait only needs the count to move off 11, since the test fixes no reloaded count;
        // the loop then checks that no phone repeats.
        AppRun.until("reload", () -> rows(list) != 11);
        Set<String> phones = new HashSet<>();
        // Positions 1 to rows(list) hold passengers. HashSet.add returns false on a repeated
        // phone, which fails the assert.
        for (int i = 1; i <= rows(list); i++) assertTrue(phones.add(((SharePerson) list.getAdapter().getItem(i)).getPhone()));
    }

    private static int rows(ListView list) {
        // Position 0 and the last position are not passengers, hence minus 2. With no adapter yet
        // the count is 0.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - 2;
    }
}
