/*
 * Collects the fields for a new account, requests an SMS verification code, and submits the
 * registration. The cost code field is not typed into: tapping it opens CostcodeActivity for a
 * result, and onActivityResult copies the returned code into cost_code and the field. A successful
 * code request starts a 60-second countdown that disables the code button, and a failed one ends
 * the countdown at once. A successful registration opens MainActivity and closes this screen. Each
 * of the four HttpCallback methods hides the loading overlay, then branches on the request code.
 */
package com.selletec.passenger.foxcconn.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selletec.network.HttpCallback;
import com.selletec.network.HttpConfig;
import com.selletec.network.routes.LoginTask;
import com.selletec.passenger.foxcconn.MainActivity;
import com.selletec.passenger.foxcconn.R;
import com.selletec.passenger.foxcconn.base.BaseActivity;
import com.selletec.passenger.foxcconn.settings.RulesDescriptionsActivity;
import com.selletec.utils.ValidateUtil;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity implements HttpCallback {

    private static final String TAG = "MYLOG";

    @BindView(R.id.tittle_text_view)
    TextView tittleText;

    @BindView(R.id.phone_edit)
    EditText phoneEdit;

    @BindView(R.id.code_edit)
    EditText codeEdit;

    @BindView(R.id.feecode_edit)
    EditText costCodeEt;

    @BindView(R.id.work_number_edit)
    EditText workNumberEt;

    @BindView(R.id.password_edit)
    EditText passwordEdit;

    @BindView(R.id.name_edit)
    EditText nameEdit;

    @BindView(R.id.rg_a)
    RadioGroup rgA;

    @BindView(R.id.check_box)
    CheckBox checkBox;

    @BindView(R.id.tittle_text_right_button)
    TextView rightBt;

    @BindView(R.id.code_btn)
    Button codeButton;

    @BindView(R.id.law_te)
    TextView lawTe;

    @BindView(R.id.law_text)
    TextView lawText;

    /**
     * Starts empty, is passed to CostcodeActivity as its current value, is sent with the
     * registration, and is replaced by each returned result.
     */
    private String cost_code = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        initTittleBar();
        // Focus goes to the phone field. The cost code field is made unfocusable, so a tap acts as
        // a click that opens the picker instead of raising the keyboard.
        phoneEdit.setFocusable(true);
        phoneEdit.setFocusableInTouchMode(true);
        phoneEdit.requestFocus();
        costCodeEt.setFocusable(false);
    }

    @OnClick(R.id.law_text)
    void law() {
        Intent intent = new Intent(this, RulesDescriptionsActivity.class);
        intent.putExtra("docType", HttpConfig.FILE_TYPE_LAW2);
        startActivity(intent);
    }

    @OnClick(R.id.feecode_edit)
    void feeOnClick() {
        Intent intent = new Intent(this, CostcodeActivity.class);
        intent.putExtra("costcode", cost_code);
        // onActivityResult does not check this request code, so it acts on any returned result
        // that carries data.
        startActivityForResult(intent, 20);
    }

    void initTittleBar() {
        tittleText.setText(getString(R.string.register));
        rightBt.setVisibility(View.GONE);
    }

    @OnClick(R.id.code_btn)
    void onCodeBtnClick() {
        // Only the phone number is validated before a code is requested.
        if (!ValidateUtil.isMobileNO(phoneEdit.getText().toString())) {
            ShowToast(getString(R.string.toast_wrong_mobile_no), Toast.LENGTH_SHORT);
        } else {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("username", phoneEdit.getText().toString());
            params.put("sms_type", HttpConfig.REGISTER_CODE);
            LoginTask.getSMSCode(this, params, LoginTask.GET_SMS_CODE, this);
            // The overlay is shown after the request call, and each callback branch for both
            // request codes hides it again.
            showLoading();
        }
    }

    @OnClick(R.id.register_btn)
    void onRegisterBtnClick() {
        // The checks run in a fixed order and stop at the first failure, so one tap shows a single
        // toast, plus the cost code warning when that code is empty.
        if ("".equals(phoneEdit.getText().toString())) {
            ShowToast(getString(R.string.phone_is_empty), Toast.LENGTH_SHORT);
        } else if (!ValidateUtil.isMobileNO(phoneEdit.getText().toString())) {
            ShowToast(getString(R.string.toast_wrong_mobile_no), Toast.LENGTH_SHORT);
        } else {
            // an empty cost code only warns, the remaining checks still run
            if (cost_code == null || "".equals(cost_code)) {
                ShowToast(getString(R.string.toast_empty_costcode), Toast.LENGTH_SHORT);
            }
            if ("".equals(workNumberEt.getText().toString())) {
                ShowToast(getString(R.string.toast_empty_worknumber), Toast.LENGTH_SHORT);
            } else if ("".equals(codeEdit.getText().toString())) {
                ShowToast(getString(R.string.toast_empty_sms_code), Toast.LENGTH_SHORT);
            } else if ("".equals(passwordEdit.getText().toString())) {
                ShowToast(getString(R.string.toast_empty_pwd), Toast.LENGTH_SHORT);
            } else if ("".equals(nameEdit.getText().toString())) {
                ShowToast(getString(R.string.toast_empty_name), Toast.LENGTH_SHORT);
            } else if (rgA.getCheckedRadioButtonId() == -1) {
                ShowToast(getString(R.string.toast_empty_sex), Toast.LENGTH_SHORT);
            } else if (!checkBox.isChecked()) {
                ShowToast(getString(R.string.agree_to) + getString(R.string.register_agree_rules), Toast.LENGTH_SHORT);
            } else {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("username", phoneEdit.getText().toString());
                params.put("password", passwordEdit.getText().toString());
                params.put("valid_code", codeEdit.getText().toString());
                // sex is 1 when radio_m is checked and 0 for any other checked option.
                params.put("sex", rgA.getCheckedRadioButtonId() == R.id.radio_m ? 1 : 0);
                params.put("first_name", nameEdit.getText().toString());
                params.put("cost_code", cost_code);
                params.put("work_number", workNumberEt.getText().toString());
                // Field text is sent as entered, without trimming, so a value made only of spaces
                // passes the empty checks above.
                LoginTask.registerAccount(this, params, LoginTask.REGISTER_ACCOUNT, this);
                showLoading();
            }
        }
    }

    @OnClick(R.id.tittle_text_left_button)
    void back() {
        onBackPressed();
    }

    @Override
    public void success(int requestCode, Object object) {
        hideLoading();
        switch (requestCode) {
            case LoginTask.GET_SMS_CODE:
                // The countdown starts only after the server confirms the code request.
                countDownTimer.start();
                ShowToast((String) object, Toast.LENGTH_SHORT);
                break;
            case LoginTask.REGISTER_ACCOUNT:
                ShowToast((String) object, Toast.LENGTH_SHORT);
                // After registering, MainActivity opens and this screen finishes, so going back
                // does not return to the form.
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data leaves cost_code and the field unchanged.
        if (data != null) {
            cost_code = data.getStringExtra("costcode");
            // An empty returned code clears the field and restores the input hint; any other code
            // is shown as the field's text.
            if (cost_code.equals("")) {
                costCodeEt.setText("");
                costCodeEt.setHint(getString(R.string.input_fee_code));
            } else {
                costCodeEt.setText(cost_code);
                costCodeEt.setHint("点击查看...");
            }
        }
    }

    @Override
    public void fail(int requestCode, Object object) {
        hideLoading();
        switch (requestCode) {
            case LoginTask.GET_SMS_CODE:
                ShowToast((String) object, Toast.LENGTH_SHORT);
                // Calling onFinish directly restores the button's text and clickability straight
                // away.
                countDownTimer.onFinish();
                break;
            case LoginTask.REGISTER_ACCOUNT:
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
                countDownTimer.onFinish();
                break;
            case LoginTask.REGISTER_ACCOUNT:
                ShowToast(getString(R.string.http_exception), Toast.LENGTH_SHORT);
                break;
        }
    }

    @Override
    public void failure(int requestCode, int statusCode) {
        hideLoading();
        switch (requestCode) {
            case LoginTask.GET_SMS_CODE:
                ShowToast(codeToString(statusCode), Toast.LENGTH_SHORT);
                countDownTimer.onFinish();
                break;
            case LoginTask.REGISTER_ACCOUNT:
                ShowToast(codeToString(statusCode), Toast.LENGTH_SHORT);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick calls from changing the button after the activity is
        // destroyed.
        countDownTimer.cancel();
    }

    /**
     * Runs for 60,000 ms with a tick every 1,000 ms. The label shows whole seconds left by integer
     * division, so 59,400 ms remaining gives 59. Each tick disables the button, and onFinish
     * enables it again.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            codeButton.setText(millisUntilFinished / 1000 + "S后可重新获取");
            codeButton.setClickable(false);
        }

        @Override
        public void onFinish() {
            codeButton.setText("获取验证码");
            codeButton.setClickable(true);
        }
    };
}
