/*
 * Shows the signed-in user's profile, lets the user change sex and avatar, and keeps the shown
 * values in preferences. The profile request in onCreate answers on infoHandler, which caches each
 * field in preferences; initView then draws the screen from those cached values. An avatar comes
 * from the camera or the single-image picker, is decoded and turned upright, and goes through the
 * system crop screen into FILE_PATH. The cropped file is saved under fileName and uploaded, and
 * upLoadHandler stores and shows the returned avatar. Each handler maps the SUCCESS, FALSE,
 * EXCEPTION and FAILURE codes to a page state or a toast, and onDestroy drops their queued
 * messages.
 */
package com.selletec.passenger.foxcconn.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.selletec.network.OkHttpUtil;
import com.selletec.network.routes.UserCenterTask;
import com.selletec.passenger.foxcconn.R;
import com.selletec.passenger.foxcconn.base.BaseActivity;
import com.selletec.passenger.foxcconn.nereo.multi_image_selector.MultiImageSelectorActivity;
import com.selletec.utils.BitmapUtils;
import com.selletec.utils.FileUtils;
import com.selletec.utils.GlideCircleImage;
import com.selletec.view.PageLoadingLayout;
import com.selletec.view.RoundImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

public class UserCenterActivity extends BaseActivity {

    @BindView(R.id.user_loadingLayout)
    PageLoadingLayout mLoadingLayout;
    @BindView(R.id.user_center_avatar)
    RoundImageView userCenterAvatar;
    @BindView(R.id.user_center_name)
    TextView userCenterName;
    @BindView(R.id.user_center_sex)
    TextView userCenterSex;
    @BindView(R.id.user_center_tel)
    TextView userCenterTel;
    @BindView(R.id.tittle_text_view)
    TextView tittleText;
    @BindView(R.id.photo_layout)
    LinearLayout photoLayout;
    @BindView(R.id.gender_layout)
    RelativeLayout genderLayout;
    @BindView(R.id.user_center_modify_button)
    RelativeLayout modLayout;


    /**
     * Name handed to FileUtils.saveBitmap for the copy of the cropped picture that is uploaded.
     */
    private String fileName = "head";
    /**
     * Request codes that onActivityResult switches on to tell the picker, camera and crop results
     * apart.
     */
    private static final int REQUEST_CROP = 102;
    public static final int REQUEST_IMAGE = 100;

    public static final int REQUEST_CAMERA = 101;
    /**
     * Set in onCreate to headMap.jpg at the external storage root. It is the camera's output and
     * the crop's output, so cropping a camera shot writes over its own input.
     */
    private String FILE_PATH = "";



    private ArrayList<String> mSelectPath;
    /**
     * Decoded, rotation-corrected picture; a confirmed crop replaces it with the cropped file, which
     * is uploaded. While null, nothing is uploaded.
     */
    private Bitmap head;
    /**
     * Set to FILE_PATH when a crop starts, and read back when the crop result arrives.
     */
    private String cropPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center);

        ButterKnife.bind(this);

        // The loading view stays up until infoHandler receives the reply.
        showLoading();
        UserCenterTask.getInfo(getPreInt("user_id"), infoHandler);
        tittleText.setText(getString(R.string.user_center));

        FILE_PATH = Environment.getExternalStorageDirectory() + "/headMap.jpg";


    }



    /**
     * A no-argument Handler binds to the looper of the thread that builds the activity, so replies
     * are handled there and may touch views.
     */
    private Handler infoHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hideLoading();

            switch (msg.what) {
                case OkHttpUtil.SUCCESS :
                    try {
                        // The success page is shown before parsing, so a missing key or wrongly
                        // typed value in "data" throws and the catch swaps in the error page.
                        loadSuccessPage(mLoadingLayout);
                        JSONObject info = ((JSONObject) msg.obj).getJSONObject("data");
                        putPreInt("user_id",info.getInt("user_id"));
                        putPreInt("sex",info.getInt("sex"));
                        putPreString("avatar",info.getString("avatar"));
                        putPreString("first_name",info.getString("first_name"));
                        putPreString("username",info.getString("username"));

                        // Runs only after every putPre call succeeded, so it never draws a
                        // half-updated profile.
                        initView();
                    } catch (Exception e) {
                        loadErrorPage(mLoadingLayout);
                        e.printStackTrace();
                    }
                    break;

                case OkHttpUtil.FALSE :
                    loadEmptyPage(mLoadingLayout);
                    ShowToast(getString(R.string.http_false), Toast.LENGTH_SHORT);
                    break;

                case OkHttpUtil.EXCEPTION :
                    loadErrorPage(mLoadingLayout);
                    ShowToast(getString(R.string.http_exception), Toast.LENGTH_SHORT);
                    break;
                case OkHttpUtil.FAILURE:
                    loadErrorPage(mLoadingLayout);
                    ShowToast(getString(R.string.http_failure), Toast.LENGTH_SHORT);
                    break;
            }
        }
    };

    /**
     * Fills the views from preferences, not from the JSON reply. A sex of 1 shows male, and any
     * other value (0, 2, or an unset default) shows female.
     */
    void initView(){
        Glide.with(getApplicationContext())
                .load(getPreString("avatar"))
                .transform(new GlideCircleImage(UserCenterActivity.this))
                .placeholder(R.mipmap.ic_passenger)
                .into(userCenterAvatar);
        userCenterName.setText(getPreString("first_name"));
        userCenterSex.setText(getPreInt("sex") == 1 ? getString(R.string.sex_male) : getString(R.string.sex_female));
        userCenterTel.setText(getPreString("username"));
    }
    @OnClick(R.id.tittle_text_left_button)
    public void back(){
        finish();
    }

    @OnClick(R.id.user_center_avatar_button)
    public void setAvatar(){
        // photoLayout is the avatar chooser panel, and each of its buttons hides it again.
        photoLayout.setVisibility(View.VISIBLE);
    }
    @OnClick(R.id.btn_take_photo)
    public void takePhoto(){

        photoLayout.setVisibility(View.GONE);

        // With EXTRA_OUTPUT set, the camera writes the full photo to that URI, so the
        // REQUEST_CAMERA branch reads FILE_PATH instead of the result Intent.
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        //获得文件所在的URI
        Uri uri=FilePathToUri(FILE_PATH);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,uri);

        startActivityForResult(intent,REQUEST_CAMERA);

    }
    @OnClick(R.id.btn_pick_photo)
    public void pickPhoto(){
        //调用自定义切图选图库
        toSelectImage();
        photoLayout.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_cancel)
    public void cancelPhoto(){
        photoLayout.setVisibility(View.GONE);
    }

    @OnClick(R.id.image_close)
    public void closePhoto(){
        photoLayout.setVisibility(View.GONE);
    }
    @OnClick(R.id.user_center_sex_button)
    public void sexChance(){
        genderLayout.setVisibility(View.VISIBLE);
    }
    @OnClick(R.id.mr)
    public void sexMan(){
        // A request is sent only when the cached sex differs. The cached value changes only when
        // sexHandler gets SUCCESS, so a failed request leaves the old sex on screen.
        if (getPreInt("sex") != 1) {
            showLoading();
            String first_name = getPreString("first_name");
            UserCenterTask.edit(getPreInt("user_id"),first_name,1,sexHandler);
        }
        genderLayout.setVisibility(View.GONE);
    }
    @OnClick(R.id.ms)
    public void sexWoman(){
        // Same as sexMan with 0. A cached value that is neither 0 nor 1 makes either choice send a
        // request.
        if (getPreInt("sex") != 0) {
            showLoading();
            String first_name = getPreString("first_name");
            UserCenterTask.edit(getPreInt("user_id"),first_name,0,sexHandler);
        }
        genderLayout.setVisibility(View.GONE);
    }
    @OnClick(R.id.pop_tv)
    public void sexcancel(){
        genderLayout.setVisibility(View.GONE);
    }

    @OnClick(R.id.user_center_modify_button)
    public void changePassWord(){
        Intent intent = new Intent(this, ChangePasswordAct.class);
        startActivity(intent);
    }

    /**
     * On SUCCESS, msg.obj holds the sex value that was sent, as an Integer. It is stored first and
     * the label is then read back from preferences.
     */
    private Handler sexHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            hideLoading();
            super.handleMessage(msg);
            switch (msg.what) {
                case OkHttpUtil.SUCCESS:
                    int sex = (int) msg.obj;
                    putPreInt("sex",sex);
                    userCenterSex.setText(getPreInt("sex")==1?getString(R.string.sex_male):getString(R.string.sex_female));
                    break;
                case OkHttpUtil.FALSE:
                    ShowToast(getString(R.string.http_false), Toast.LENGTH_SHORT);
                    break;
                case OkHttpUtil.EXCEPTION:
                    ShowToast(getString(R.string.http_exception), Toast.LENGTH_SHORT);
                    break;
                case OkHttpUtil.FAILURE:
                    ShowToast(getString(R.string.http_failure), Toast.LENGTH_SHORT);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * 自定义切图选图库
     */
    public void toSelectImage() {
        // Opens the picker for one image with no camera tile. The chosen paths return under
        // "select_result" with REQUEST_IMAGE.
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // 是否显示拍摄图片
        intent.putExtra("show_camera", false);
        // 最大可选择图片数量
        intent.putExtra("max_select_count", 1);
        // 选择模式
        intent.putExtra("select_count_mode", 0);
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    //切图
    private void startCropIntent(String imagePath) throws FileNotFoundException {
        // The crop frame uses a 290:300 ratio, and the result is asked for at 300x300, so the
        // frame and the output size differ.
        cropPath = FILE_PATH;
        Intent intent = new Intent("com.android.camera.action.CROP");
        //Grant read and write permission on the URI
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        //Set the file URI
        Uri uri=FilePathToUri(imagePath);
        intent.setDataAndType(uri, "image/*");


        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 290);
        intent.putExtra("aspectY", 300);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // No bitmap comes back in the result Intent, so the REQUEST_CROP branch decodes cropPath
        // from disk.
        intent.putExtra("return-data", false);
        // The cropped 300x300 JPEG goes to FILE_PATH, the app's own file, so a gallery original is
        // left as it is.
        intent.putExtra(MediaStore.EXTRA_OUTPUT,FilePathToUri(cropPath));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        //存储剪切的属性并在onActivityResult中保存剪切后的图片
        startActivityForResult(intent, REQUEST_CROP);
    }

    private Uri FilePathToUri(String Filepath) {
        //获得文件所在的URI
        File file=new File(Filepath);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Uri uri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(file);
        } else {
            uri = FileProvider.getUriForFile(UserCenterActivity.this,
                    getApplicationInfo().packageName + ".fileProvider",
                    file);
        }

        return uri;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The picker branch runs only when data is present and select_result is not empty, and
        // only the first path is used. The decoded and rotated bitmap is later replaced by the
        // cropped file.
        switch (requestCode) {
            case REQUEST_IMAGE:
                if (null != data) {
                    mSelectPath = data.getStringArrayListExtra("select_result");
                    if (!mSelectPath.isEmpty()) {
                        File file = BitmapUtils.getBitmapFile(mSelectPath.get(0));
                        try {
                            head = BitmapUtils.getBitmapFormUri(this, Uri.fromFile(file));
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        int degree = BitmapUtils.getBitmapDegree(file.getAbsolutePath());//获取相片拍摄角度
                        head  = BitmapUtils.rotateBitmapByDegree(head, degree);
                        try {
                            // Crop input is the gallery file and output is FILE_PATH.
                            startCropIntent(mSelectPath.get(0));
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case REQUEST_CAMERA:
                // A cancelled camera leaves no new photo, so no crop starts. Any failure in decoding,
                // rotating or launching the crop is only logged, and no crop starts.
                if (resultCode != RESULT_OK) {
                    break;
                }
                try{
                    File file = BitmapUtils.getBitmapFile(FILE_PATH);
                    head = BitmapUtils.getBitmapFormUri(this, Uri.fromFile(file));
                    int degree = BitmapUtils.getBitmapDegree(file.getAbsolutePath());//获取相片拍摄角度
                    head  = BitmapUtils.rotateBitmapByDegree(head, degree);

                    // Here the crop reads and writes the same FILE_PATH.
                    startCropIntent(FILE_PATH);

                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case REQUEST_CROP:
                // A cancelled crop uploads nothing.
                if (resultCode == RESULT_OK) {
                    // decodeFile returns null for an unreadable file, and bitmapSaveUpload then
                    // does nothing.
                    head = BitmapFactory.decodeFile(cropPath);
                    bitmapSaveUpload(head,fileName);
                }
                break;
            default:
                break;
        }
    }

    //保存bitmap并上传
    private void bitmapSaveUpload(Bitmap head, String filenName) {
        if(head != null){
            File file = FileUtils.saveBitmap(head,filenName);
            showLoading();
            UserCenterTask.uploadPic(this,getPreInt("user_id")+"",file,upLoadHandler);
        }

    }

    /**
     * On SUCCESS, msg.obj is the new avatar URL. It is cached in preferences and loaded into the
     * avatar view with the same circle transform as initView.
     */
    private Handler upLoadHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hideLoading();

            switch(msg.what) {
                case OkHttpUtil.SUCCESS:
                    String avatar = (String) msg.obj;
                    putPreString("avatar",avatar);
                    Glide.with(getApplicationContext())
                            .load(getPreString("avatar"))
                            .transform(new GlideCircleImage(UserCenterActivity.this))
                            .placeholder(R.mipmap.ic_passenger)
                            .into(userCenterAvatar);
                    break;
                case OkHttpUtil.FALSE:
                    ShowToast(getString(R.string.http_false), Toast.LENGTH_SHORT);
                    break;
                case OkHttpUtil.EXCEPTION:
                    ShowToast(getString(R.string.http_exception), Toast.LENGTH_SHORT);
                    break;
                case OkHttpUtil.FAILURE:
                    ShowToast(getString(R.string.http_failure), Toast.LENGTH_SHORT);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Repeats the profile request from onCreate with the same handler, so the reply redraws the
     * page the same way.
     */
    @Override
    public void startNetworkRequestAgain(Object... data) {
        //需要重新调用
        UserCenterTask.getInfo(getPreInt("user_id"), infoHandler);
    }

    /**
     * removeCallbacksAndMessages(null) clears every queued message of each handler, so no queued
     * reply runs against this destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        infoHandler.removeCallbacksAndMessages(null);
        upLoadHandler.removeCallbacksAndMessages(null);
        sexHandler.removeCallbacksAndMessages(null);
    }


}
