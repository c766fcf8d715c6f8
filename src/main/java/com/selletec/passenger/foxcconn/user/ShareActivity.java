/*
 * Share screen. On creation it sends two separate requests, keyed by the stored user_id, for the
 * share content and for the QR code; both answers come back through this activity's HttpCallback
 * methods and are told apart by request code. The content reply fills sharetitle, url, image and
 * text, which showShare later hands to an OnekeyShare dialog when the WeChat or QQ button is
 * tapped. A tap before that reply arrives shares empty strings. The QR reply triggers loading the
 * share_qrcode drawable into the image view, and onResume hides the soft keyboard if a height test
 * finds it open.
 */
package com.selletec.passenger.foxcconn.user;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.bumptech.glide.Glide;
import com.selletec.network.HttpCallback;
import com.selletec.network.routes.ShareInfoTask;
import com.selletec.passenger.foxcconn.R;
import com.selletec.passenger.foxcconn.base.BaseActivity;

import org.json.JSONObject;

//分享页面
public class ShareActivity extends BaseActivity implements HttpCallback {
    @BindView(R.id.share_code_img)
    ImageView codeImageView;
    @BindView(R.id.tittle_text_right_button)
    TextView rightBt;
    @BindView(R.id.tittle_text_view)
    TextView tittleText;
    /**
     * These fields start empty rather than null, so showShare always has strings to pass, even
     * before GET_SHARE succeeds or if it fails.
     */
    private String sharetitle = "";
    private String url = "";
    private String image = "";
    private String text =""; 
    private String TAG ="ShareActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
        initView();
    }


    // 获取分享内容和二维码
    private void initView() {
        tittleText.setText("推荐分享");
        rightBt.setVisibility(View.GONE);
        // The two requests are independent, so their replies may arrive in either order, and each
        // is handled under its own request code.
        ShareInfoTask.getShare(this, getPreInt("user_id"), ShareInfoTask.GET_SHARE, this);
        ShareInfoTask.getShareCode(this, getPreInt("user_id"), ShareInfoTask.GET_SHARE_QRCODE, this);
    }

    @OnClick(R.id.tittle_text_left_button)
    void fin() {
        finish();
    }

    @OnClick(R.id.twitter)
    void shareWet() {
        // The WeChat share is bound to the view with id twitter. Passing false asks for no edit
        // page, so showShare turns on silent mode.
        showShare(this, Wechat.NAME, false);
    }

    @OnClick(R.id.facebook)
    void shareQQ() {
        // The QQ share is bound to the view with id facebook.
        showShare(this, QQ.NAME, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This check runs on every resume, so a keyboard left open when the screen returns to the
        // front is closed.
        if (isSoftShowing(this)) {
            // 隐藏软键盘
            hideKeyboard(this);
        }
    }


    // 隐藏软键盘
    public void hideKeyboard(Activity context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
        // The decor view's token belongs to the whole window, so the keyboard is hidden whichever
        // view has focus. Flag 0 sets no extra hide condition.
        imm.hideSoftInputFromWindow(context.getWindow().getDecorView().getWindowToken(), 0);

    }

    // 判断虚拟按键栏是否重叠，重叠就算为虚拟键盘弹出
    public boolean isSoftShowing(Activity activity) {
        //获取当前屏幕的大小
        int screenHeight = activity.getWindow().getDecorView().getHeight();
        //获取当前界面可视部分
        Rect rect = new Rect();
        // The keyboard counts as open when the visible bottom plus the navigation bar height falls
        // below two thirds of the decor height. With a height of 1920 (threshold 1280) and a bar
        // of 126, a bottom of 1000 gives 1126 < 1280, so the result is true; a bottom of 1794
        // gives 1920, so it is false. Before layout the height is 0, which makes the result false.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        //此处减去底部导航栏的高度，如果是全屏模式，请去掉此行代码
        return screenHeight * 2 / 3 > rect.bottom + getSoftButtonsBarHeight(activity);
    }

    // 获取虚拟按键的高度
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private int getSoftButtonsBarHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        //这个方法获取可能不是真实屏幕的高度
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // getMetrics excludes system decorations such as the navigation bar. getRealMetrics, which
        // needs API 17 as the annotation marks, reports the full display. For example, 1920 real
        // minus 1794 usable gives 126.
        int usableHeight = metrics.heightPixels;
        //获取当前屏幕的真实高度
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        // With no on-screen bar both heights match, and 0 is returned, so the result is never
        // negative.
        if (realHeight > usableHeight) {
            return realHeight - usableHeight;
        } else {
            return 0;
        }
    }


    public void showShare(Context context, String platformToShare, boolean showContentEdit) {
        OnekeyShare oks = new OnekeyShare();
        // 不显示编辑页时直接分享
        oks.setSilent(!showContentEdit);
        if (platformToShare != null) {
            oks.setPlatform(platformToShare);
        }
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        // 以对话框形式显示分享界面
        oks.setDialogMode();
//关闭sso授权
        oks.disableSSOWhenAuthorize();

// title标题，在印象笔记、邮箱、信息、微信、人人网、QQ和QQ空间使用，否则可以不提供
        oks.setTitle(sharetitle);
// titleUrl是标题的网络链接，仅在人人网和QQ空间使用
        oks.setTitleUrl(url);
// text是分享文本，所有平台都需要这个字段
        oks.setText(text);

        // image holds the img value from the share reply and is passed on as a URL.
        oks.setImageUrl(image);

// url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl(url);

// comment是我对这条分享的评论，仅在人人网和QQ空间使用
        oks.setComment("");

// site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(context.getResources().getString(R.string.app_name));

// siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl(url);


// venueName是分享内容所在地名（商户）的名称，仅在人人网使用
        oks.setVenueName(context.getResources().getString(R.string.app_name));

// venueDescription是分享内容描述，仅在人人网使用
        oks.setVenueDescription(text);


// 启动分享GUI
        oks.show(context);


    }

    private void showToast(String msg) {
        this.ShowToast(msg, Toast.LENGTH_SHORT);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();


    }

    @Override
    public void success(int requestCode, Object object) {
        // Request codes tell the two replies apart, and any other code is ignored.
        switch (requestCode) {
            case ShareInfoTask.GET_SHARE:
                // Keys are read in order (title, url, img, content). If one is missing, the
                // exception is printed, the fields before it keep their new values and the rest
                // stay unchanged; for example, a missing img updates only sharetitle and url.
                try {
                    JSONObject jsonObject = (JSONObject) object;
                    sharetitle = jsonObject.getJSONObject("data").getString("title");
                    url = jsonObject.getJSONObject("data").getString("url");
                    image = jsonObject.getJSONObject("data").getString("img");
                    text = jsonObject.getJSONObject("data").getString("content");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case ShareInfoTask.GET_SHARE_QRCODE:
                try {
                    JSONObject qrCodeReply = (JSONObject) object;
                    // The picture comes from the bundled drawable. The application context ties
                    // the load to the app's lifecycle instead of this activity's.
                    Glide.with(getApplicationContext())
                            .load(R.drawable.share_qrcode)
                            .into(codeImageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    @Override
    public void fail(int requestCode, Object object) {
        // Both requests get the same handling: the reply object is shown as the error text, so if
        // both fail the user may see two toasts.
        switch (requestCode) {
            case ShareInfoTask.GET_SHARE:
                ShowToast((String) object, Toast.LENGTH_SHORT);
                break;
            case ShareInfoTask.GET_SHARE_QRCODE:
                ShowToast((String) object, Toast.LENGTH_SHORT);
                break;
        }
    }

    @Override
    public void exception(int requestCode, int statusCode) {
        // Network exceptions show one generic message whatever the status.
        switch (requestCode) {
            case ShareInfoTask.GET_SHARE:
                ShowToast(getString(R.string.http_exception), Toast.LENGTH_SHORT);
                break;
            case ShareInfoTask.GET_SHARE_QRCODE:
                ShowToast(getString(R.string.http_exception), Toast.LENGTH_SHORT);
                break;
        }
    }

    @Override
    public void failure(int requestCode, int statusCode) {
        // Server failures show the text codeToString gives for the status code.
        switch (requestCode) {
            case ShareInfoTask.GET_SHARE:
                ShowToast(codeToString(statusCode), Toast.LENGTH_SHORT);
                break;
            case ShareInfoTask.GET_SHARE_QRCODE:
                ShowToast(codeToString(statusCode), Toast.LENGTH_SHORT);
                break;
        }
    }
}
