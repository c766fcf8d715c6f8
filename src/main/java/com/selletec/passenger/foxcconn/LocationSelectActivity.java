/*
 * Lets the user pick a location, either from the account's previously used locations or from AMap
 * input tips for the typed text, and hands the choice back through setResult. On creation, and
 * whenever the search box is empty, it requests used locations through SettingsTask with this
 * activity as the HttpCallback. Non-empty text sends an asynchronous tips query that uses the city
 * from the intent. Both paths replace the shared locations list, rebuild the adapter and switch
 * the loading layout between its success, empty and error pages.
 */
package com.selletec.passenger.foxcconn;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnTextChanged;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.selletec.adapters.LocationAdapter;
import com.selletec.entities.BaseLocation;
import com.selletec.network.HttpCallback;
import com.selletec.network.routes.SettingsTask;
import com.selletec.passenger.foxcconn.base.BaseActivity;
import com.selletec.view.PageLoadingLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationSelectActivity extends BaseActivity implements Inputtips.InputtipsListener, HttpCallback {

    @BindView(R.id.search_input_edit) EditText searchInputEdit;
    @BindView(R.id.location_list_view) ListView locationListView;
    @BindView(R.id.location_loadinglayout) PageLoadingLayout mLoadingLayout;

    /**
     * Filled by both data sources, and the reply that arrived last owns it. selectLocation indexes
     * into it by row position.
     */
    private List<BaseLocation> locations;
    private LocationAdapter locationAdapter;
    /**
     * Taken from the launching intent's "city" extra; it is null if the caller leaves that extra
     * out.
     */
    private String city;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_select);
        ButterKnife.bind(this);
        city = getIntent().getStringExtra("city");
        searchInputEdit.setHint("请输入地址");
        requestData();
    }

    /**
     * Reads user_id from the andaAccount preferences, using -1 when none is stored, and asks for
     * used locations. The reply comes back through success, fail, exception or failure with
     * GET_USED_LOCATIONS as the request code.
     */
    void requestData() {
        Map<String, Object> params = new HashMap<>();
        SharedPreferences sp = getSharedPreferences("andaAccount", Activity.MODE_PRIVATE);
        params.put("user_id", sp.getInt("user_id", -1));
        params.put("address", 0);
        SettingsTask.getUsedLocations(this, params, SettingsTask.GET_USED_LOCATIONS, this);
    }

    @OnClick(2131558599)
    void back() {
        onBackPressed();
    }

    /**
     * Runs on every text change. Because the text is trimmed, a box holding only spaces also
     * reloads the used locations instead of searching.
     */
    @OnTextChanged(R.id.search_input_edit)
    void watch(CharSequence s, int start, int before, int count) {
        String newText = s.toString().trim();
        if (newText == null || "".equals(newText)) {
            requestData();
        } else {
            if (isNetWork()) {
                //高德地图检索
                InputtipsQuery inputquery = new InputtipsQuery(newText, city);
                Inputtips inputTips = new Inputtips(this, inputquery);
                inputTips.setInputtipsListener(this);
                inputTips.requestInputtipsAsyn();
            } else {
                loadErrorPage(mLoadingLayout);
            }
        }
    }

    /**
     * Rebuilds locations from the tips on every reply. Only rCode 1000 is treated as success; any
     * other code leaves the list empty, so the empty page shows.
     */
    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        locations = new ArrayList<>();
        if (rCode == 1000) {
            for (Tip tipinput : tipList) {
                // Tips without a point are skipped, because selectLocation needs coordinates to
                // build the LatLng it returns.
                if (tipinput.getPoint() != null) {
                    BaseLocation location = new BaseLocation();
                    location.setLocationName(tipinput.getName());
                    location.setLocationDetail(tipinput.getDistrict());
                    location.setLat(tipinput.getPoint().getLatitude());
                    location.setLng(tipinput.getPoint().getLongitude());
                    location.setAdCode(tipinput.getAdcode());
                    String adCode = tipinput.getAdcode();
                    String address = tipinput.getAddress();
                    String district = tipinput.getDistrict();
                    String name = tipinput.getName();
                    String poiID = tipinput.getPoiID();
                    String code = tipinput.getTypeCode();
                    locations.add(location);
                }
            }
        }

        // A reply that arrives after the box has been cleared shows the empty page instead of the
        // tips.
        if (!searchInputEdit.getText().toString().isEmpty()) {
            if (locations.size() > 0) {
                loadSuccessPage(mLoadingLayout);
                locationAdapter = new LocationAdapter(this, locations);
                locationListView.setAdapter(locationAdapter);
                locationAdapter.notifyDataSetChanged();

            } else {
                loadEmptyPage(mLoadingLayout);
            }
        } else {
            loadEmptyPage(mLoadingLayout);
        }
    }

    /**
     * Returns a result only when the ad code has at least four characters, and keeps just the
     * first four; for example, a six-character code returns its first four. A null or shorter code
     * keeps the activity open and shows the reselect toast.
     */
    @OnItemClick(R.id.location_list_view)
    void selectLocation(int position) {
        String adcode = locations.get(position).getAdCode();
        if (adcode != null && adcode.length() >= 4) {
            adcode = adcode.substring(0, 4);
            Intent intent = new Intent();
            intent.putExtra("name", locations.get(position).getLocationName());
            intent.putExtra("detail", locations.get(position).getLocationDetail());
            LatLng latLng = new LatLng(locations.get(position).getLat(), locations.get(position).getLng());
            // LatLng is Parcelable, so it travels as a parcelable extra under "latlng".
            intent.putExtra("latlng", latLng);
            intent.putExtra("adCode", adcode);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            ShowToast(getString(R.string.reselect_citycode), Toast.LENGTH_LONG);
        }

    }

    /**
     * Repeats the query for the current box text. Unlike watch, it sets a city limit on the tips
     * query, so a retry returns only tips inside city.
     */
    @Override
    public void startNetworkRequestAgain(Object... params) {
        String newText = searchInputEdit.getText().toString().trim();
        if (newText == null || "".equals(newText)) {
            requestData();
        } else {
            if (isNetWork()) {
                //高德地图检索
                InputtipsQuery inputquery = new InputtipsQuery(newText, city);
                inputquery.setCityLimit(true);
                Inputtips inputTips = new Inputtips(this, inputquery);
                inputTips.setInputtipsListener(this);
                inputTips.requestInputtipsAsyn();
            } else {
                loadErrorPage(mLoadingLayout);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Casts data to List<BaseLocation> without a check, relying on SettingsTask to deliver that
     * type. requestCode is not consulted.
     */
    @Override
    public void success(int requestCode, Object data) {
        locations = (List<BaseLocation>)data;
        if (locations.size() > 0) {
            loadSuccessPage(mLoadingLayout);
            locationAdapter = new LocationAdapter(this, locations);
            locationListView.setAdapter(locationAdapter);
            locationAdapter.notifyDataSetChanged();
        } else {
            loadEmptyPage(mLoadingLayout);
        }

    }

    /**
     * fail means the server answered with a false code and is shown as the empty page, while
     * exception and failure both show the error page.
     */
    @Override
    public void fail(int requestCode, Object object) {
        loadEmptyPage(mLoadingLayout);
    }

    @Override
    public void exception(int requestCode, int statusCode) {
        loadErrorPage(mLoadingLayout);
    }

    @Override
    public void failure(int requestCode, int statusCode) {
        loadErrorPage(mLoadingLayout);
    }
}
