/*
 * Covers the share-person list opened with flag 0 and its add-by-phone screen. Other users are
 * registered first so that their usernames can be added as share persons. Seeding goes through
 * stub on the service-api add path, and results are read back from the service-api list path.
 * Lists are reloaded by pause and resume, by pulling to refresh and by deleting ticked rows, and
 * every wait uses the row count that rows derives from the adapter.
 */
package com.selletec.passenger.foxcconn.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.selletec.passenger.foxcconn.AppRun;
import com.selletec.passenger.foxcconn.R;
import com.selletec.widget.RefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** J21: share persons (flag 0) - add one by phone, delete the ticked ones, then back to adding. */
@RunWith(RobolectricTestRunner.class)
public class SharePersonsTest {

    @Test
    public void addByPhoneDeleteTheTickedOnesThenAddAgain() throws Exception {
        AppRun.backend();
        // The three others are registered users. The first is added later through the screen; the
        // second and third are seeded by the loop below, for i 1 and 2.
        JSONObject[] others = {AppRun.newUser("分享人甲"), AppRun.newUser("分享人乙"), AppRun.newUser("分享人丙")};
        JSONObject me = AppRun.newUser("分享管理用户");
        AppRun.loggedIn(me);
        int user = me.getInt("user_id");
        for (int i = 1; i < 3; i++) AppRun.stub("service-api/users/user/addShareuser?user_id=" + user + "&phone=" + others[i].getString("username"));
        ActivityController<SharePersonActivity> ctl = Robolectric.buildActivity(SharePersonActivity.class, new Intent().putExtra("flag", 0)).setup();
        SharePersonActivity list = ctl.get();
        AppRun.until("list", () -> rows(list.passengerListView) == 2);
        AppRun.click(list.addButton);
        AddSharePersonActivity add = Robolectric.buildActivity(AddSharePersonActivity.class, AppRun.started(list)).setup().get();
        // The phone typed is the first other user's username.
        add.addSharePhoneText.setText(others[0].getString("username"));
        AppRun.click(add.findViewById(R.id.add_share_person_button));
        AppRun.until("added", add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        ctl.pause().resume();
        // After pause and resume the list must hold the two seeded persons plus the one just
        // added.
        AppRun.until("three rows", () -> rows(list.passengerListView) == 3);
        AppRun.click(list.rightBt);
        assertEquals(list.getString(R.string.delete), list.addButton.getText().toString());
        // Children 1 and 3 are ticked, two of the three rows. The backend read back must then hold
        // one person, whose shareuserid is the third other user's id.
        AppRun.click(list.passengerListView.getChildAt(1).findViewById(R.id.adapter_share_check_box));
        AppRun.click(list.passengerListView.getChildAt(3).findViewById(R.id.adapter_share_check_box));
        AppRun.click(list.addButton);
        AppRun.until("deleted", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && rows(list.passengerListView) == 1);
        JSONArray left = AppRun.stub("service-api/users/user/get/getCommonlyusedshare?user_id=" + user).getJSONArray("data");
        assertEquals(1, left.length());
        assertEquals(others[2].getInt("user_id"), left.getJSONObject(0).getInt("shareuserid"));

        // slip S14: after the reload the buttons read "add"/"edit" and "add" must add again
        assertEquals(list.getString(R.string.add_common_share_person), list.addButton.getText().toString());
        // After the delete the button is back to its add label, and the click must start
        // AddSharePersonActivity rather than delete.
        AppRun.click(list.addButton);
        assertEquals(AddSharePersonActivity.class.getName(), AppRun.started(list).getComponent().getClassName());
    }

    @Test
    public void anUnregisteredPhoneIsRefused() throws Exception {
        AppRun.backend();
        AppRun.loggedIn(AppRun.newUser("分享用户"));
        AddSharePersonActivity add = Robolectric.buildActivity(AddSharePersonActivity.class).setup().get();
        // This phone belongs to no user created in this test. The refusal toast is expected and
        // the screen stays open.
        add.addSharePhoneText.setText("13700002199");
        AppRun.click(add.findViewById(R.id.add_share_person_button));
        AppRun.until("answer", () -> "该用户未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
    }

    /** After a load-more, coming back, pulling to refresh and deleting each start again at page 1. */
    @Test
    public void afterALoadMoreTheListStartsAgainAtPageOne() throws Exception {
        // Eleven share persons are seeded, each a freshly registered user, giving ten rows on page
        // 1 and one more after a load-more.
        AppRun.backend();
        JSONObject me = AppRun.newUser("分享翻页用户");
        AppRun.loggedIn(me);
        for (int i = 0; i < 11; i++)
            AppRun.stub("service-api/users/user/addShareuser?user_id=" + me.getInt("user_id") + "&phone=" + AppRun.newUser("分享人" + i).getString("username"));
        ActivityController<SharePersonActivity> ctl = Robolectric.buildActivity(SharePersonActivity.class, new Intent().putExtra("flag", 0)).setup();
        SharePersonActivity list = ctl.get();
        RefreshListView view = list.passengerListView;
        AppRun.until("page 1", () -> rows(view) == 10);
        // Clicking the adapter's last view triggers the load-more.
        AppRun.click(view.getAdapter().getView(view.getCount() - 1, null, view));
        AppRun.until("page 2", () -> rows(view) == 11);

        ctl.pause().resume();
        // The reload after pause and resume must come back to exactly ten rows, page 1 only.
        AppRun.until("reload", () -> rows(view) == 10);
        AppRun.click(view.getAdapter().getView(view.getCount() - 1, null, view));
        // Any toast also ends the wait, so a failing load-more stops the wait and then fails the
        // eleven-row assert.
        AppRun.until("page 2 again", () -> rows(view) == 11 || ShadowToast.getTextOfLatestToast() != null);
        assertEquals(11, rows(view));

        // pull down and let go, then tap the fourth row before the reply comes
        long t = SystemClock.uptimeMillis();
        // row is the vertical middle of child 4, used as the y of the tap.
        int row = (view.getChildAt(4).getTop() + view.getChildAt(4).getBottom()) / 2;
        // The events are a down at y 10, a move and an up at y 400, which pull the list down 390
        // pixels, then a down and an up at row. All are at x 10 with one timestamp, so the tap
        // arrives before the refresh reply.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}, {MotionEvent.ACTION_DOWN, row}, {MotionEvent.ACTION_UP, row}})
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 10, e[1], 0));
        // Despite the tap in between, the refresh must end at page 1's ten rows.
        AppRun.until("refreshed", () -> rows(view) == 10);

        AppRun.click(view.getAdapter().getView(view.getCount() - 1, null, view));
        AppRun.until("page 2 once more", () -> rows(view) == 11);
        AppRun.click(list.rightBt);
        AppRun.click(view.getChildAt(1).findViewById(R.id.adapter_share_check_box));
        AppRun.click(list.addButton);
        // Deleting one of eleven rows must also reload from page 1, which leaves ten rows, not
        // eleven minus one shown on two pages.
        AppRun.until("deleted", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && rows(view) == 10);
        // The delete also brings the button back to its add label.
        assertEquals(list.getString(R.string.add_common_share_person), list.addButton.getText().toString());
    }

    private static int rows(ListView list) {
        // Position 0 and the last, load-more position are not share persons, hence minus 2. With
        // no adapter yet the count is 0.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - 2;
    }
}
