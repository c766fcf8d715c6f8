/*
 * Lets the user set a new password after a verification step. It reuses the revise-password layout
 * with the old-password box hidden, and checks that both new-password entries are filled and
 * match. It then sends the account and SMS code from the launching Intent, along with the new
 * password, through LoginTask.resetPassword. The activity is its own HttpCallback: every callback
 * hides the loading indicator shown when the request went out and toasts a message, and only
 * success closes the screen.
 */
package com.selletec.passenger.foxcconn.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selletec.network.HttpCallback;
import com.selletec.network.routes.LoginTask;
import com.selletec.passenger.foxcconn.R;
import com.selletec.passenger.foxcconn.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

//忘记密码
public class ResetPasswordActivity extends BaseActivity implements HttpCallback {


    @BindView(R.id.tittle_text_view)
    TextView tittleText;
    @BindView(R.id.tittle_text_right_button)
    TextView rightBt;
    @BindView(R.id.old_password_edit)
    EditText oldPasswordEdit;
    @BindView(R.id.password_edit)
    EditText passwordEdit;
    @BindView(R.id.check_password_edit)
    EditText checkPasswordEdit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revise_password);
        // bind must follow setContentView so the views exist, and initTittleBar then reads the
        // bound fields.
        ButterKnife.bind(this);
        initTittleBar();
    }

    void initTittleBar() {
        tittleText.setText(getString(R.string.reset_password));
        rightBt.setVisibility(View.GONE);
        // No old password is needed here, so that box in the shared layout is hidden.
        oldPasswordEdit.setVisibility(View.GONE);
    }

    @OnClick(R.id.tittle_text_left_button)
    void back() {
        onBackPressed();
    }

    @OnClick(R.id.post_btn)
    void onPostBtnClick() {
        // The empty check runs first, so two blank boxes get the empty-password message instead of
        // passing the equality test as equal strings.
        if ("".equals(passwordEdit.getText().toString()) ||
                "".equals(checkPasswordEdit.getText().toString())) {
            Toast.makeText(this, getString(R.string.toast_empty_pwd), Toast.LENGTH_SHORT).show();
        } else if (!passwordEdit.getText().toString().equals(checkPasswordEdit.getText().toString())) {
            Toast.makeText(this, getString(R.string.toast_pwd_not_fit), Toast.LENGTH_SHORT).show();
        } else {
            Map<String, Object> params = new HashMap<>();
            // The extras "account" and "smsCode" must be supplied by the screen that starts this
            // one, because a missing extra is read as null.
            params.put("username", getIntent().getStringExtra("account"));
            params.put("sms_code", getIntent().getStringExtra("smsCode"));
            // Either box could be sent, since they were just shown to be equal.
            params.put("password", checkPasswordEdit.getText().toString());
            LoginTask.resetPassword(this, params, LoginTask.RESET_PASSWORD, this);
            showLoading();
        }

    }

    @Override
    public void success(int requestCode, Object object) {
        hideLoading();
        // Both success and fail treat the reply object as the message text to show.
        ShowToast((String) object, Toast.LENGTH_SHORT);
        this.finish();
    }

    @Override
    public void fail(int requestCode, Object object) {
        hideLoading();
        ShowToast((String) object, Toast.LENGTH_SHORT);
    }

    @Override
    public void exception(int requestCode, int statusCode) {
        hideLoading();
        ShowToast(getString(R.string.http_exception), Toast.LENGTH_SHORT);
    }

    @Override
    public void failure(int requestCode, int statusCode) {
        hideLoading();
        // codeToString turns the HTTP status into the text shown to the user.
        ShowToast(codeToString(statusCode), Toast.LENGTH_SHORT);
    }
}
