/*
 * Shows one driver's work schedule in a list, next to the name, plate number and avatar passed in
 * the launching intent, and lets the passenger phone that driver or remove them from a saved
 * collection. Both requests go through DriverTask with this activity as the HttpCallback. Each
 * callback switches on the request code to tell the schedule load apart from the cancel-collect
 * call. The title-bar cancel button becomes visible only after a non-empty schedule arrives. The
 * loading, empty and error states are drawn on mLoadingLayout by helpers from BaseActivity.
 */
package com.selletec.passenger.foxcconn.driver;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.selletec.adapters.TimeDetailAdapter;
import com.selletec.entities.TimeSchedule;
import com.selletec.network.HttpCallback;
import com.selletec.network.routes.DriverTask;
import com.selletec.passenger.foxcconn.R;
import com.selletec.passenger.foxcconn.base.BaseActivity;
import com.selletec.utils.GlideCircleImage;
import com.selletec.view.PageLoadingLayout;
import com.selletec.widget.dialog.NormalDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ld.app.dialog.listener.OnBtnClickL;

/**
 * Describe: 司机行程安排界面
 */

public class DriverScheduleActivity extends BaseActivity implements HttpCallback {

    @BindView(R.id.time_schedule_list_view)
    ListView listView;
    @BindView(R.id.tittle_text_view)
    TextView tittleText;
    @BindView(R.id.tittle_text_right_button)
    TextView rightBt;
    @BindView(R.id.driver_detail_driver_image)
    ImageView driverImage;
    @BindView(R.id.driver_detail_driver_name)
    TextView driverName;
    @BindView(R.id.driver_detail_car_number)
    TextView carNumber;
    @BindView(R.id.schedule_loadingLayout)
    PageLoadingLayout mLoadingLayout;

    private TimeDetailAdapter timeDetailAdapter;

    /**
     * Holds the last schedule response; when it is null or empty, fillData is not called.
     */
    private List<TimeSchedule> timeScheduleList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_schedule);
        ButterKnife.bind(this);
        initView();
    }

    void initView() {
        tittleText.setText(getString(R.string.driver_detail));
        // The button gets its text now but stays GONE until success sees at least one schedule
        // entry.
        rightBt.setText(getString(R.string.cancel_collect));
        rightBt.setVisibility(View.GONE);
        // The schedule request is issued once per creation, and its answer arrives later through
        // success.
        requestData();
        driverName.setText(getIntent().getStringExtra("driver_name"));
        carNumber.setText(getIntent().getStringExtra("car_number"));
        // Glide loads through the application context, crops the avatar to a circle and shows the
        // placeholder driver image until the URL has loaded.
        Glide.with(getApplicationContext()).load(getIntent().getStringExtra("avatar"))
                .transform(new GlideCircleImage(this)).placeholder(R.mipmap.ic_driver).into(driverImage);
    }

    @OnClick(R.id.tittle_text_right_button)
    void cancelCollect() {
        Map<String, Object> params = new HashMap<>();
        // The collection entry is identified by the id extra, not by driver_id; -1 is sent when
        // that extra is missing.
        params.put("id", getIntent().getIntExtra("id", -1));
        showLoading();
        DriverTask.deleteCollectDriver(this, params, DriverTask.CANCEL_COLLECT, this);
    }

    void requestData() {
        Map<String, Object> map = new HashMap<>();
        map.put("driverid", getIntent().getIntExtra("driver_id", -1));
        // Both time bounds are sent as 0 rather than as a real range.
        map.put("starttime", 0);
        map.put("endtime", 0);
        showLoading();
        DriverTask.getDriverSchedule(this, map, DriverTask.GET_DRIVER_WORK_TIME, this);
    }

    @OnClick(R.id.tittle_text_left_button)
    void back() {
        finish();
    }

    void fillData() {
        // A new adapter is built on every successful load and replaces whatever the list showed
        // before.
        timeDetailAdapter = new TimeDetailAdapter(this, timeScheduleList);
        listView.setAdapter(timeDetailAdapter);
    }

    @OnClick(R.id.driver_schedule_call)
    void callDriver() {
        final NormalDialog dialog = new NormalDialog(this);
        dialog.dividerColor(0xFF1E82D2);
        dialog.content("是否拨打司机电话？")//
                .style(0)
                .titleTextSize(23.0F)
                .dividerColor(0xFF1E82D2)
                .titleTextColor(0xFF1E82D2)
                .btnNum(2)
                .titleLineColor(0xFF1E82D2);
        dialog.btnText(getString(R.string.cancel), getString(R.string.confirm));
        // The first (cancel) button only dismisses; the second (confirm) button places the call
        // with the call_number extra and then dismisses.
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                takePhone(getIntent().getStringExtra("call_number"));
                dialog.dismiss();
            }
        });
        // Neither the back key nor a touch outside closes the dialog, so the user must choose one
        // of the two buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void takePhone(String phone) {
        // The call needs CALL_PHONE; when it is not granted the user is only told to enable it in
        // settings, and no permission prompt is shown.
        Intent intentphone = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ShowToast("无通话权限，请前往设置添加权限", Toast.LENGTH_LONG);
        } else {
            startActivity(intentphone);
        }
    }

    @Override
    public void startNetworkRequestAgain(Object... obj) {
        // This retry hook reissues only the schedule request and never the cancel-collect call.
        requestData();
    }

    @Override
    public void success(int requestCode, Object data) {
        hideLoading();
        switch (requestCode) {
            case DriverTask.GET_DRIVER_WORK_TIME:
                // The data is cast unchecked to a schedule list, and an empty list is handled the
                // same as no data.
                timeScheduleList = (List<TimeSchedule>) data;
                if (timeScheduleList != null && timeScheduleList.size() > 0) {
                    loadSuccessPage(mLoadingLayout);
                    rightBt.setVisibility(View.VISIBLE);
                    fillData();
                } else {
                    loadEmptyPage(mLoadingLayout);
                    rightBt.setVisibility(View.GONE);
                    ShowToast(getString(R.string.http_empty), Toast.LENGTH_SHORT);
                }
                break;
            case DriverTask.CANCEL_COLLECT:
                Toast.makeText(this, (String) data, Toast.LENGTH_SHORT).show();
                // After a successful removal the message is shown and the screen closes.
                finish();
                break;
        }
    }

    @Override
    public void fail(int requestCode, Object data) {
        hideLoading();
        switch (requestCode) {
            case DriverTask.GET_DRIVER_WORK_TIME:
                // A rejected schedule request shows the empty page with the server's message,
                // while exception and failure below show the error page instead.
                loadEmptyPage(mLoadingLayout);
                Toast.makeText(this, (String) data, Toast.LENGTH_SHORT).show();
                break;
            case DriverTask.CANCEL_COLLECT:
                Toast.makeText(this, (String) data, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void exception(int requestCode, int error) {
        hideLoading();
        switch (requestCode) {
            // A cancel-collect exception only shows a toast and leaves the loaded schedule on
            // screen.
            case DriverTask.GET_DRIVER_WORK_TIME:
                loadErrorPage(mLoadingLayout);
                Toast.makeText(this, getString(R.string.http_exception), Toast.LENGTH_SHORT).show();
                break;
            case DriverTask.CANCEL_COLLECT:
                Toast.makeText(this, getString(R.string.http_exception), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void failure(int requestCode, int error) {
        hideLoading();
        switch (requestCode) {
            case DriverTask.GET_DRIVER_WORK_TIME:
                loadErrorPage(mLoadingLayout);
                // codeToString maps the numeric error to the text that is shown.
                Toast.makeText(this, codeToString(error), Toast.LENGTH_SHORT).show();
                break;
            case DriverTask.CANCEL_COLLECT:
                Toast.makeText(this, codeToString(error), Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
