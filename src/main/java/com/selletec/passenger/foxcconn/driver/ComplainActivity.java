/*
 * Lets the passenger file a complaint about a driver: a radio group picks one preset reason, a
 * text field adds free text, and submit posts both through DriverTask.complainDriver together with
 * the user, driver and order ids. onCheckedChanged stores the chosen reason in complainText, and
 * submit reads it later, so the two methods share that field. The result comes back through the
 * four HttpCallback methods. Each of them first hides the loading indicator that submit showed.
 */
package com.selletec.passenger.foxcconn.driver;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selletec.network.HttpCallback;
import com.selletec.network.routes.DriverTask;
import com.selletec.passenger.foxcconn.R;
import com.selletec.passenger.foxcconn.base.BaseActivity;
import com.loopj.android.http.RequestParams;

/**
 * Describe: 投诉司机界面
 */

public class ComplainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, HttpCallback {

    @BindView(R.id.tittle_text_view)
    TextView tittleText;
    @BindView(R.id.complain_radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.complain_edit)
    EditText complainEdit;

    /**
     * Empty means no preset reason has been picked yet, and submit tests for exactly this value.
     */
    private String complainText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain);
        ButterKnife.bind(this);
        initView();
        // The listener is registered after ButterKnife.bind because radioGroup is only set once
        // binding has run.
        radioGroup.setOnCheckedChangeListener(this);
    }

    void initView() {
        tittleText.setText(getString(R.string.complaint));
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
        // Any other id, such as -1 when the group is cleared, matches no case and keeps the
        // previous reason.
        switch (i) {
            case R.id.complain_radio_1:
                complainText = getString(R.string.driver_refused);
                break;
            case R.id.complain_radio_2:
                complainText = getString(R.string.service_bad);
                break;
            case R.id.complain_radio_3:
                complainText = getString(R.string.more_path);
                break;
        }
    }

    @OnClick(R.id.tittle_text_left_button)
    void back() {
        finish();
    }

    @OnClick(R.id.complain_submit)
    void submit() {
        String otherText = complainEdit.getText().toString().trim();
        // A complaint needs either a preset reason or some text; text made only of spaces is empty
        // after trim and counts as none.
        if (complainText.equals("") && (otherText == null || otherText.equals(""))) {
            ShowToast(getString(R.string.complain_is_null), Toast.LENGTH_SHORT);
        } else {
            RequestParams params = new RequestParams();
            // The user id is read from the andaAccount preferences and goes out as -1 when none is
            // stored; the driver and order ids also default to -1 when the launching intent lacks
            // them.
            SharedPreferences preferences = getSharedPreferences("andaAccount", Context.MODE_PRIVATE);
            params.put("user_id", preferences.getInt("user_id", -1));
            params.put("driver_id", getIntent().getIntExtra("driverId", -1));
            params.put("order_id", getIntent().getIntExtra("orderId", -1));
            // With a reason picked, the reason and the note are joined by a comma, so reason R
            // with note N gives "R,N", and R with no note gives "R,".
            if (complainText.equals("")) {
                params.put("content", otherText);
            } else {
                params.put("content", complainText + "," + otherText);
            }
            showLoading();
            DriverTask.complainDriver(this, params, DriverTask.COMPLAIN, this);
        }
    }

    @Override
    public void success(int requestCode, Object data) {
        hideLoading();
        switch (requestCode) {
            case DriverTask.COMPLAIN:
                // On success the server's message is shown and the screen closes; on fail below
                // the screen stays open so the user can submit again.
                ShowToast((String) data, Toast.LENGTH_SHORT);
                finish();
                break;
        }
    }

    @Override
    public void fail(int requestCode, Object data) {
        hideLoading();
        switch (requestCode) {
            case DriverTask.COMPLAIN:
                ShowToast((String) data, Toast.LENGTH_SHORT);
                break;
        }
    }

    @Override
    public void exception(int requestCode, int error) {
        hideLoading();
        switch (requestCode) {
            case DriverTask.COMPLAIN:
                ShowToast(getString(R.string.http_exception), Toast.LENGTH_SHORT);
                break;
        }
    }

    @Override
    public void failure(int requestCode, int error) {
        hideLoading();
        switch (requestCode) {
            case DriverTask.COMPLAIN:
                // The numeric error code is turned into display text by codeToString before it is
                // shown.
                ShowToast(codeToString(error), Toast.LENGTH_SHORT);
                break;
        }
    }
}
