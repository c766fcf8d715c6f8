/*
 * First step of password recovery. The user enters a phone number and asks for an SMS code, then
 * enters the code. Once the server confirms it, the screen opens ResetPasswordActivity with the
 * account and code and closes. Both requests go through LoginTask with this activity as the
 * HttpCallback, and the requestCode in each callback (GET_SMS_CODE or CHECK_SMS_CODE) tells which
 * request answered. The countdown timer is shared state: it starts when a code is requested,
 * resets on any failed code request and is cancelled in onDestroy.
 */
package com.selletec.passenger.foxcconn.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selletec.network.HttpCallback;
import com.selletec.network.HttpConfig;
import com.selletec.network.routes.LoginTask;
import com.selletec.passenger.foxcconn.R;
import com.selletec.passenger.foxcconn.base.BaseActivity;
import com.selletec.utils.ValidateUtil;

import java.util.HashMap;
import java.util.Map;

public class ForgetPasswordActivity extends BaseActivity implements HttpCallback {

    @BindView(R.id.phone_edit)
    EditText phoneEdit;

    @BindView(R.id.code_edit)
    EditText codeEdit;

    @BindView(R.id.code_btn)
    Button codeButton;

    @BindView(R.id.tittle_text_view)
    TextView tittleText;            //标题

    @BindView(R.id.tittle_text_right_button)
    TextView rightBt;               //确定按钮

    /**
     * Runs for 60 seconds with one-second ticks; each tick shows the remaining whole seconds, so
     * 59999 ms left becomes "59S后可重新获取".
     */
    CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            codeButton.setText(millisUntilFinished / 1000 + "S后可重新获取");
            // The button stays unclickable for the whole countdown, which blocks repeat code
            // requests.
            codeButton.setClickable(false);
        }

        @Override
        public void onFinish() {
            codeButton.setText("获取验证码");
            // Restores the label and clickability; the failure paths below also call this
            // directly.
            codeButton.setClickable(true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
        initTittleBar();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from touching the button after the screen is gone.
        countDownTimer.cancel();
    }

    void initTittleBar() {
        tittleText.setText(getString(R.string.forget_password));
        rightBt.setVisibility(View.GONE);
    }

    @OnClick(R.id.tittle_text_left_button)
    void back() {
        onBackPressed();
    }

    @OnClick(R.id.code_btn)
    void onCodeBtnClick() {
        // The timer starts before the request is sent, so the button locks at once; every failed
        // GET_SMS_CODE outcome undoes this.
        if (ValidateUtil.isMobileNO(phoneEdit.getText().toString())) {
            countDownTimer.start();
            Map<String, Object> params = new HashMap<>();
            params.put("username", phoneEdit.getText().toString());
            // Both requests send the same sms_type, which ties the later code check to this kind
            // of SMS.
            params.put("sms_type", HttpConfig.GET_PWD_CODE);
            LoginTask.getSMSCode(this, params, LoginTask.GET_SMS_CODE, this);
            showLoading();
        } else {
            ShowToast(getString(R.string.toast_wrong_mobile_no), Toast.LENGTH_SHORT);
        }
    }

    @OnClick(R.id.next_btn)
    void onNextBtnClick() {
        // The checks run in order and only the first failure is shown: empty phone, then bad phone
        // format, then empty code.
        if ("".equals(phoneEdit.getText().toString())) {
            ShowToast(getString(R.string.phone_is_empty), Toast.LENGTH_SHORT);
        } else if (!ValidateUtil.isMobileNO(phoneEdit.getText().toString())) {
            ShowToast(getString(R.string.toast_wrong_mobile_no), Toast.LENGTH_SHORT);
        } else if ("".equals(codeEdit.getText().toString())) {
            ShowToast(getString(R.string.toast_empty_sms_code), Toast.LENGTH_SHORT);
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("username", phoneEdit.getText().toString());
            params.put("sms_type", HttpConfig.GET_PWD_CODE);
            params.put("sms_code", codeEdit.getText().toString());
            LoginTask.checkSMSCode(this, params, LoginTask.CHECK_SMS_CODE, this);
            showLoading();
        }
    }

    @Override
    public void success(int requestCode, Object object) {
        hideLoading();
        switch (requestCode) {
            case LoginTask.GET_SMS_CODE:
                // The callback object is cast to String and shown as the server's message.
                ShowToast((String) object, Toast.LENGTH_SHORT);
                break;
            case LoginTask.CHECK_SMS_CODE:
                ShowToast((String) object, Toast.LENGTH_SHORT);
                // The phone number and the code are read again from the fields and passed on;
                // finish removes this screen from the back stack.
                Intent intent = new Intent(this,ResetPasswordActivity.class);
                intent.putExtra("account",phoneEdit.getText().toString());
                intent.putExtra("smsCode",codeEdit.getText().toString());
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public void fail(int requestCode, Object object) {
        hideLoading();
        switch (requestCode) {
            case LoginTask.GET_SMS_CODE:
                ShowToast((String) object, Toast.LENGTH_SHORT);
                // cancel alone does not call onFinish, so it is invoked by hand to restore the
                // label and let the user request a code again right away.
                countDownTimer.cancel();
                countDownTimer.onFinish();
                break;
            case LoginTask.CHECK_SMS_CODE:
                // A failed code check leaves the timer running, so the wait before a new code
                // still applies.
                ShowToast((String) object, Toast.LENGTH_SHORT);
                break;
        }
    }

    @Override
    public void exception(int requestCode, int exceptionCode) {
        hideLoading();
        switch (requestCode) {
            case LoginTask.GET_SMS_CODE:
                ShowToast(getString(R.string.http_exception), Toast.LENGTH_SHORT);
                countDownTimer.cancel();
                countDownTimer.onFinish();
                break;
            case LoginTask.CHECK_SMS_CODE:
                ShowToast(getString(R.string.http_exception), Toast.LENGTH_SHORT);
                break;
        }
    }

    @Override
    public void failure(int requestCode, int failureCode) {
        hideLoading();
        switch (requestCode) {
            case LoginTask.GET_SMS_CODE:
                // The numeric failure code is turned into display text by codeToString.
                ShowToast(codeToString(failureCode), Toast.LENGTH_SHORT);
                countDownTimer.cancel();
                countDownTimer.onFinish();
                break;
            case LoginTask.CHECK_SMS_CODE:
                ShowToast(codeToString(failureCode), Toast.LENGTH_SHORT);
                break;
        }
    }
}
