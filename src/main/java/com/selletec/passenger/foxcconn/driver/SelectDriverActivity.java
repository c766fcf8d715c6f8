/*
 * Lists the drivers available for a trip described by the launching intent, and returns the one
 * the passenger taps to the caller through setResult. Drivers are requested a page at a time
 * through DriverTask.getPointDriver. page, drivers and driverAdapter are shared by the refresh,
 * load-more and callback methods, and later pages are appended to the same list. Every callback
 * treats its response as the page whose number page currently holds, so page is stepped back
 * whenever a later page brings nothing. When the first page is empty or rejected, a layout is
 * shown that offers to phone a fixed number after confirmation.
 */
package com.selletec.passenger.foxcconn.driver;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.selletec.adapters.PointDriverAdapter;
import com.selletec.entities.Driver;
import com.selletec.network.HttpCallback;
import com.selletec.network.routes.DriverTask;
import com.selletec.passenger.foxcconn.R;
import com.selletec.passenger.foxcconn.base.BaseActivity;
import com.selletec.view.PageLoadingLayout;
import com.selletec.widget.RefreshListView;
import com.selletec.widget.RefreshListViewListener;
import com.selletec.widget.dialog.NormalDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ld.app.dialog.listener.OnBtnClickL;

/**
 * Describe:可选择司机界面
 */
public class SelectDriverActivity extends BaseActivity implements RefreshListViewListener, HttpCallback {

    @BindView(R.id.tittle_text_view)
    TextView tittleText;
    @BindView(R.id.tittle_text_right_button)
    TextView rightBt;
    @BindView(R.id.select_driver_list)
    RefreshListView selectDriverList;
    @BindView(R.id.call_car_img)
    ImageView callCarImg;
    @BindView(R.id.call_car_tv)
    TextView callCarTv;
    @BindView(R.id.call_car_layout)
    LinearLayout callCarLayout;
    @BindView(R.id.select_driver_loadingLayout)
    PageLoadingLayout mLoadingLayout;
    private PointDriverAdapter driverAdapter;
    /**
     * Backs the adapter. Pages are appended here, and only onRefresh and startNetworkRequestAgain
     * clear it.
     */
    private List<Driver> drivers = new ArrayList<>();
    /**
     * One-based number of the page last requested; each callback reads it to decide between
     * first-page and later-page handling.
     */
    private int page = 1;
    private static final int REQ_CODE_PERMISSION = 0x1111;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_driver);
        ButterKnife.bind(this);
        initView();
        requestData(1);
    }

    void initView() {
        tittleText.setText(getString(R.string.select_able_driver));
        selectDriverList.setOnRefreshListViewListener(this);
    }

    /**
     * The parameter hides the field of the same name, so every caller passes the page number
     * explicitly.
     */
    void requestData(int page) {
        Map<String, Object> map = new HashMap<>();
        // Trip details come from intent extras, with defaults of -1 for the ids, 0.0 for the
        // coordinates and 0 for the return flag and time bounds.
        map.put("user_id", getIntent().getIntExtra("userId", -1));
        map.put("search_param", "");
        map.put("car_type_id", getIntent().getIntExtra("carTypeId", -1));
        map.put("dep_longitude", getIntent().getDoubleExtra("dep_lng", 0.0));
        map.put("dep_latitude", getIntent().getDoubleExtra("dep_lat", 0.0));
        map.put("des_longitude", getIntent().getDoubleExtra("des_lng", 0.0));
        map.put("des_latitude", getIntent().getDoubleExtra("des_lat", 0.0));
        map.put("backflag", getIntent().getIntExtra("back_flag", 0));
        map.put("starttime", getIntent().getLongExtra("startTime", 0L));
        map.put("endtime", getIntent().getLongExtra("endTime", 0L));
        // driver_id is always 0 and search_param always empty in this request.
        map.put("driver_id", 0);
        map.put("page", page);
        // Both area codes are cut to their first four characters, so "440305" is sent as "4403"
        // and shorter codes pass unchanged. length() is called directly on the extras, so the
        // launching intent must supply both.
        String depString = getIntent().getStringExtra("area_code");
        if (depString.length() > 4) {
            depString = depString.substring(0, 4);
        }
        map.put("area_code", depString);
        String desString = getIntent().getStringExtra("des_area_code");
        if (desString.length() > 4) {
            desString = desString.substring(0, 4);
        }
        map.put("des_area_code", desString);
        map.toString();
        showLoading();
        DriverTask.getPointDriver(this, map, DriverTask.GET_POINT_DRIVER, this);
    }

    @OnClick(R.id.call_car_layout)
    void callCar() {
        final NormalDialog dialog = new NormalDialog(this);
        dialog.dividerColor(0xFF1E82D2);
        dialog.content("是否拨打电话55550123？")//
                .style(0)
                .titleTextSize(23.0F)
                .dividerColor(0xFF1E82D2)
                .titleTextColor(0xFF1E82D2)
                .btnNum(2)
                .titleLineColor(0xFF1E82D2);
        dialog.btnText(getString(R.string.cancel), getString(R.string.confirm));
        // Cancel only closes the dialog, confirm dials the number shown in the prompt, and the two
        // setCancelable calls below stop back or an outside touch from closing it.
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                takePhone("55550123");
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void takePhone(String phone) {
        Intent intentphone = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        // Without CALL_PHONE the user is only told to grant it in settings, and no permission
        // prompt is made.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ShowToast("无通话权限，请前往设置添加权限", Toast.LENGTH_LONG);
        } else {
            startActivity(intentphone);
        }
    }

    @OnItemClick(R.id.select_driver_list)
    void selectDriver(AdapterView<?> parent, View view, int position, long id) {
        // list positions are offset by one against the drivers list; the header row is position 0
        if (position > 0 && drivers.size() >= position) {
            // For example, a tap at position 3 reads drivers index 2. A driver whose getOptional
            // is 0 is refused with the busy message, and nothing is returned to the caller.
            if (drivers.get(position - 1).getOptional() == 0) {
                Toast.makeText(this, getString(R.string.bussy_driver), Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent();
                // The caller receives driverId and driverName, and also driverCostCode, but only
                // when the trip's car type equals CarType.SPECIALCAR.
                intent.putExtra("driverId", drivers.get(position - 1).getId());
                intent.putExtra("driverName", drivers.get(position - 1).getDriverName());
                if (getIntent().getIntExtra("carTypeId", -1) == CarType.SPECIALCAR) {
                    List<String> strings = drivers.get(position - 1).getCostCodeList();
                    // The cost codes are copied into an array so they can travel as a String[]
                    // extra.
                    String[] costCodes = new String[strings.size()];
                    strings.toArray(costCodes);
                    intent.putExtra("driverCostCode", costCodes);
                }
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @OnClick(R.id.tittle_text_left_button)
    void back() {
        finish();
    }

    @Override
    public void onLoad() {
        // The page number is advanced before the request, and a callback steps it back if that
        // page comes back empty or fails.
        page += 1;
        requestData(page);
    }

    @Override
    public void onRefresh() {
        page = 1;
        // The list is cleared and the adapter told at once, so old rows disappear while the first
        // page loads again.
        drivers.clear();
        if (driverAdapter != null) driverAdapter.notifyDataSetChanged();
        requestData(page);
    }

    @Override
    public void startNetworkRequestAgain(Object... obj) {
        page = 1;
        // Going back to page 1 makes success rebuild the adapter around the emptied list.
        drivers.clear();
        requestData(page);
    }

    @Override
    public void success(int requestCode, Object data) {
        hideLoading();
        // Both the load-more and refresh indicators are stopped, whichever one started the
        // request.
        selectDriverList.stopLoadMore();
        selectDriverList.stopRefresh();
        // Page 1 builds a fresh adapter around drivers. A later page only appends and notifies, so
        // it relies on the adapter made by a non-empty first page.
        if (page == 1) {
            List<Driver> pageDrivers = (List<Driver>) data;
            if (pageDrivers != null && pageDrivers.size() > 0) {
                drivers.addAll(pageDrivers);
                driverAdapter = new PointDriverAdapter(this, drivers, 0);
                driverAdapter.setShowCallDriver(true);
                selectDriverList.setAdapter(driverAdapter);
                loadSuccessPage(mLoadingLayout);
            } else {
                // An empty first page keeps page at 1 and shows the phone layout instead of a
                // list.
                page = 1;
                callCarLayout.setVisibility(View.VISIBLE);
            }
        } else {
            List<Driver> pageDrivers = (List<Driver>) data;
            if (pageDrivers != null && pageDrivers.size() > 0) {
                drivers.addAll(pageDrivers);
                driverAdapter.notifyDataSetChanged();
            } else {
                // An empty later page undoes onLoad's increment, so a page 3 with no drivers sets
                // page back to 2 and the next load asks for 3 again.
                page -= 1;
                ShowToast(getString(R.string.no_more_data), Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void fail(int requestCode, Object data) {
        hideLoading();
        selectDriverList.stopLoadMore();
        selectDriverList.stopRefresh();
        // A rejected later page is reported as no more data. A rejected first page shows the
        // server's message and the phone layout.
        if (page > 1) {
            page -= 1;
            ShowToast(getString(R.string.no_more_data), Toast.LENGTH_LONG);
        } else {
            callCarLayout.setVisibility(View.VISIBLE);
            ShowToast((String) data, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void exception(int requestCode, int error) {
        hideLoading();
        selectDriverList.stopLoadMore();
        selectDriverList.stopRefresh();
        // Exceptions and failures also step a later page back, and only a first-page error
        // replaces the list with the error page.
        if (page > 1) {
            page -= 1;
        } else {
            loadErrorPage(mLoadingLayout);
        }
        ShowToast(getString(R.string.http_exception), Toast.LENGTH_LONG);
    }

    @Override
    public void failure(int requestCode, int error) {
        hideLoading();
        selectDriverList.stopLoadMore();
        selectDriverList.stopRefresh();
        if (page > 1) {
            page -= 1;
        } else {
            loadErrorPage(mLoadingLayout);
        }
        ShowToast(codeToString(error), Toast.LENGTH_LONG);
    }
}
