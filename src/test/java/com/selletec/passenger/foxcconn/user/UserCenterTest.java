package com.selletec.passenger.foxcconn.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import com.selletec.passenger.foxcconn.AppRun;
import com.selletec.passenger.foxcconn.R;
import com.selletec.passenger.foxcconn.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;

import javax.imageio.ImageIO;

/** J6: the profile from get_info, changing sex, and a new avatar from the gallery or the camera, cropped and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
    private SharedPreferences account;
    private int userId;

    @Before
    public void setUp() throws Exception {
        AppRun.backend();
        JSONObject user = AppRun.newUser("测试用户");
        AppRun.loggedIn(user);
        userId = user.getInt("user_id");
        account = RuntimeEnvironment.getApplication().getSharedPreferences("andaAccount", Context.MODE_PRIVATE);
    }

    private JSONObject info() throws Exception {
        return AppRun.stub("passenger-api/users/user/get_info?user_id=" + userId).getJSONObject("data");
    }

    private UserCenterActivity loaded() {
        UserCenterActivity u = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        AppRun.until("profile", () -> u.userCenterTel.getText().length() > 0);
        return u;
    }

    private static void picture(File f, int size) throws Exception {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Test
    public void profileIsShownFromTheServerAndSexIsChanged() throws Exception {
        account.edit().putString("first_name", "旧名字").putInt("sex", 0).commit();
        UserCenterActivity u = loaded();
        assertEquals("测试用户", u.userCenterName.getText().toString());
        assertEquals(u.getString(R.string.sex_male), u.userCenterSex.getText().toString());
        assertEquals(account.getString("username", "-"), u.userCenterTel.getText().toString());
        assertEquals(1, account.getInt("sex", -1));

        AppRun.click(u.findViewById(R.id.user_center_sex_button));
        assertEquals(View.VISIBLE, u.genderLayout.getVisibility());
        AppRun.click(u.findViewById(R.id.ms));
        assertEquals(View.GONE, u.genderLayout.getVisibility());
        AppRun.until("sex", () -> u.getString(R.string.sex_female).equals(u.userCenterSex.getText().toString()));
        assertEquals(0, account.getInt("sex", -1));
        assertEquals(0, info().getInt("sex"));
    }

    @Test
    public void avatarFromTheGalleryIsCroppedUploadedAndStored() throws Exception {
        ContentValues image = new ContentValues();
        image.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.jpg");
        image.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        ContentResolver media = RuntimeEnvironment.getApplication().getContentResolver();
        Cursor row = media.query(media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image), new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        row.moveToNext();
        File photo = new File(row.getString(0));
        picture(photo, 40);
        row.close();
        UserCenterActivity u = loaded();
        AppRun.click(u.findViewById(R.id.user_center_avatar_button));
        assertEquals(View.VISIBLE, u.photoLayout.getVisibility());
        AppRun.click(u.findViewById(R.id.btn_pick_photo));
        Intent pick = AppRun.started(u);
        assertFalse(pick.getBooleanExtra("show_camera", true));
        assertEquals(1, pick.getIntExtra("max_select_count", 0));
        assertEquals(0, pick.getIntExtra("select_count_mode", -1));

        MultiImageSelectorActivity selector = Robolectric.buildActivity(MultiImageSelectorActivity.class, pick).setup().get();
        ListView list = selector.findViewById(R.id.image_list_view);
        shadowOf(list).populateItems();
        assertEquals(1, list.getCount());
        shadowOf(list).performItemClick(0);
        assertTrue(selector.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
        shadowOf(u).receiveResult(pick, Activity.RESULT_OK, shadowOf(selector).getResultIntent());

        Intent crop = AppRun.started(u);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        try (OutputStream out = media.openOutputStream(crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) { // the crop writes where it is told
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(u).receiveResult(crop, Activity.RESULT_OK, null);
        AppRun.until("upload", () -> !account.getString("avatar", "").isEmpty());
        assertEquals(info().getString("avatar"), account.getString("avatar", ""));
        assertEquals(300, ImageIO.read(new URL(account.getString("avatar", ""))).getWidth());
        assertEquals(40, ImageIO.read(photo).getWidth()); // the gallery's original stays as it was
    }

    @Test
    public void cameraPhotoGoesToTheCrop() throws Exception {
        UserCenterActivity u = loaded();
        AppRun.click(u.findViewById(R.id.user_center_avatar_button));
        AppRun.click(u.findViewById(R.id.btn_take_photo));
        Intent camera = AppRun.started(u);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        picture(new File(Environment.getExternalStorageDirectory(), "headMap.jpg"), 40);
        shadowOf(u).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertNull(AppRun.started(u)); // a cancelled camera crops no earlier photo
        shadowOf(u).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = AppRun.started(u);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.getData());
        // a cancelled crop uploads nothing (an upload starts with the loading dialog)
        ShadowDialog.reset();
        shadowOf(u).receiveResult(crop, Activity.RESULT_CANCELED, null);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void unknownUserGetsTheEmptyPage() {
        account.edit().putInt("user_id", 999999).commit();
        UserCenterActivity u = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        AppRun.until("refusal", () -> u.getString(R.string.http_false).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, u.userCenterTel.getText().length());
    }
}
