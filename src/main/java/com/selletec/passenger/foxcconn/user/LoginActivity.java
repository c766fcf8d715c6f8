/*
 * Sign-in screen. It checks that phone and password are non-empty, then sends them with the device
 * id, platform and push registration id to LoginTask.checkLogin. On success it opens MainActivity
 * and closes itself, while the register and forgot-password links open those screens. The
 * title-bar back button is hidden, and the hardware back key exits the whole app through
 * CommonApp. Each result arrives at an HttpCallback method, which hides the loading indicator
 * started by the click.
 */
package com.selletec.passenger.foxcconn.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.selletec.network.HttpCallback;
import com.selletec.network.routes.LoginTask;
import com.selletec.passenger.foxcconn.MainActivity;
import com.selletec.passenger.foxcconn.R;
import com.selletec.passenger.foxcconn.base.BaseActivity;
import com.selletec.passenger.foxcconn.base.CommonApp;
import com.selletec.utils.LocalSettings;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity implements HttpCallback {

    @BindView(R.id.phone_edit)
    EditText phoneEdit;


    @BindView(R.id.password_edit)
    EditText passwordEdit;

    @BindView(R.id.forget_password_text)
    TextView forgetPasswordText;


    @BindView(R.id.tittle_text_view)
    TextView tittleText;            //标题

    @BindView(R.id.tittle_text_right_button)
    TextView rightBt;               //确定按钮

    @BindView(R.id.tittle_text_left_button)
    RelativeLayout leftLayout;               //返回按钮

    /**
     * Read in onCreate and read again at login if still null or empty.
     */
    private String jushID; // 极光Id


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initTittleBar();
        jushID = JPushInterface.getRegistrationID(this);
    }

    void initTittleBar() {
        tittleText.setText(getString(R.string.login));
        rightBt.setVisibility(View.GONE);
        // With the back button hidden, leaving this screen goes through the hardware back key in
        // onKeyDown.
        leftLayout.setVisibility(View.GONE);
    }

    @OnClick(R.id.tittle_text_left_button)
    void back() {
        onBackPressed();
    }

    @OnClick(R.id.login_btn)
    void onLoginBtnClick() {
        // Only emptiness is checked, and nothing is trimmed, so a single space passes.
        if (phoneEdit.getText().toString().isEmpty()) {
            Toast.makeText(this, getString(R.string.toast_phone_err), Toast.LENGTH_SHORT).show();
        } else if (passwordEdit.getText().toString().isEmpty()) {
            Toast.makeText(this, getString(R.string.toast_pwd_err), Toast.LENGTH_SHORT).show();
        } else {
            // 增加推送registrationId
            if (jushID == null || jushID.equals("")) {
                jushID = JPushInterface.getRegistrationID(this);
            }
            Map<String, Object> map = new HashMap<>();
            map.put("username", phoneEdit.getText().toString());
            map.put("password", passwordEdit.getText().toString());
            map.put("device_id", LocalSettings.getDeviceId());
            map.put("platform", "android");
            // Sent as device_token; it can still be empty if both reads returned nothing.
            map.put("device_token", jushID);
            LoginTask.checkLogin(this, map, LoginTask.LOGIN_CHECK, this);
            // Each callback below calls hideLoading to close the indicator shown here.
            showLoading();
        }
    }

    @OnClick(R.id.register_btn)
    void onRegisterBtnClick() {
        Intent intent = new Intent(this, RegisterActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.forget_password_text)
    void resetPwd() {
        Intent intent = new Intent(this, ForgetPasswordActivity.class);
        startActivity(intent);
    }

    @Override
    public void success(int requestCode, Object object) {
        // requestCode is not checked because LOGIN_CHECK is the only request this screen sends.
        hideLoading();
        // The callback object is cast to String and shown as the server's message.
        ShowToast((String) object, Toast.LENGTH_SHORT);
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void fail(int requestCode, Object object) {
        hideLoading();
        ShowToast((String) object, Toast.LENGTH_SHORT);
    }

    @Override
    public void exception(int requestCode, int exceptionCode) {
        hideLoading();
        ShowToast(getString(R.string.http_exception), Toast.LENGTH_SHORT);
    }

    @Override
    public void failure(int requestCode, int failureCode) {
        hideLoading();
        // The numeric failure code is turned into display text by codeToString.
        ShowToast(codeToString(failureCode), Toast.LENGTH_SHORT);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Exits the app on back key down, then still passes the event to the superclass for
            // its default handling.
            CommonApp.getInstance().exit();
        }
        return super.onKeyDown(keyCode, event);
    }
}
