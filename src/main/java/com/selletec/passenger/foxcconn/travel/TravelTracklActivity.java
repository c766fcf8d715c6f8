/*
 * Shows one order's travelled track on an AMap map: the trip's start and end come in the launching
 * Intent, and the track points come from the server through OrderTask.orderTrack. Replies arrive
 * through the four HttpCallback methods, each of which first hides the loading state and then acts
 * by request code. A non-empty track adds start and end markers, fits the camera to them and draws
 * the polyline. The MapView is driven by hand: each lifecycle method forwards to the matching
 * MapView call, and onCreate passes the saved state to the map before anything uses it.
 */
package com.selletec.passenger.foxcconn.travel;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.selletec.adapters.InfoWinAdapter;
import com.selletec.network.HttpCallback;
import com.selletec.network.routes.DriverTask;
import com.selletec.network.routes.OrderTask;
import com.selletec.passenger.foxcconn.R;
import com.selletec.passenger.foxcconn.base.BaseActivity;
import com.selletec.utils.MapSettings;
import com.selletec.utils.ValueConverter;
import com.selletec.view.PageLoadingLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TravelTracklActivity extends BaseActivity implements HttpCallback {

    @BindView(R.id.travel_detail_loadingLayout)
    PageLoadingLayout mLoadingLayout;

    @BindView(R.id.travel_detail_map_view)
    MapView mapView;

    @BindView(R.id.tittle_text_view)
    TextView tittleText;

    /**
     * Id of the order whose track is requested, read from the Intent's order_id extra; it is null
     * if the extra is missing.
     */
    private String order_id;

    private AMap aMap;

    /**
     * Start and end of the trip, read from the depLatLng and desLatLng extras; they are used only
     * for the markers and camera bounds, not for the track.
     */
    private LatLng depLatLng;
    private LatLng desLatLng;
    private Marker startMarker;
    private Marker endMarker;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_track);
        ButterKnife.bind(TravelTracklActivity.this);
        // Forwards the saved state to the map before initView, because initMap already asks
        // mapView for its map.
        mapView.onCreate(savedInstanceState);

        // initView has to come before requestData, which sends the order_id that initView reads.
        initView();
        requestData();

    }

    void initView() {
        tittleText.setText("轨迹详情");
        initMap();

        order_id = getIntent().getStringExtra("order_id");
        depLatLng = getIntent().getParcelableExtra("depLatLng");
        desLatLng = getIntent().getParcelableExtra("desLatLng");

    }

    void requestData() {
        //请求订单轨迹
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", order_id);
        showLoading();
        // 700 is the request code matched in success(), fail, exception and failure.
        OrderTask.orderTrack(this, params, OrderTask.ORDERTRACK, this);
    }

    void initMap() {
        // One map instance is kept in aMap and reused by every marker, camera and polyline call.
        aMap = mapView.getMap();
        aMap.setTrafficEnabled(true);
        //设置marker样式
        aMap.setInfoWindowAdapter(new InfoWinAdapter(TravelTracklActivity.this));
        aMap.setMyLocationStyle(MapSettings.getDefaultLocationStyle(MyLocationStyle.LOCATION_TYPE_SHOW));
    }

    /**
     * 添加行程Marker
     */
    public void addJourneyMarker() {
        // Uses depLatLng and desLatLng from the Intent, so both extras must be present by the time
        // a successful reply arrives.
        startMarker = aMap.addMarker(MapSettings.setMaker(depLatLng, TravelTracklActivity.this, getString(R.string.book_start), R.mipmap.amap_start1));
        endMarker = aMap.addMarker(MapSettings.setMaker(desLatLng, TravelTracklActivity.this, getString(R.string.book_end), R.mipmap.amap_end1));

        startMarker.showInfoWindow();
        endMarker.showInfoWindow();

        // The camera is fitted to the two endpoints only, not to the track points drawn by
        // paintRoute.
        boundsForJourney();
    }

    /**
     * 地图自适应
     */
    public void boundsForJourney() {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        builder.include(depLatLng);
        builder.include(desLatLng);
        // Pads the fitted rectangle by 50 px on three sides and by 72 dp (216 minus 144),
        // converted to pixels, on the other, then animates there.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(), 50, 50, ValueConverter.dip2px(TravelTracklActivity.this, 216-144), 50));
    }

    /**
     * 绘制轨迹
     */
    void paintRoute(List<LatLng> latLngList) {
        // A null or empty list draws nothing.
        if (latLngList != null && latLngList.size() > 0) {
            PolylineOptions polylineOptions = new PolylineOptions();
            polylineOptions.setCustomTexture(BitmapDescriptorFactory.fromResource(R.mipmap.custtexture));
            // Draws an 8 px line with the custom texture (in a fixed blue beneath) through the points, in list order.
            aMap.addPolyline(polylineOptions.color(Color.parseColor("#1E82D2")).addAll(latLngList).width(8f));
        }
    }

    @OnClick(R.id.tittle_text_left_button)
    void back() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle override passes the event to MapView, which does not follow the activity
        // by itself; a missed call leaves the map paused or its resources held.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves map state into the same bundle that onCreate later hands back to mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void startNetworkRequestAgain(Object... params) {
        // Retrying reuses the order_id set in initView, so the extras are not read again.
        requestData();
    }

    @Override
    public void success(int requestCode, Object object) {
        // Every callback hides the loading state before branching, whatever the request code.
        hideLoading();
        switch (requestCode) {
            case OrderTask.ORDERTRACK: //轨迹详情
                List<LatLng> latLngList = (List<LatLng>)object;
                if (latLngList != null && latLngList.size() > 0) {
                    // Markers and the camera fit come only with a non-empty track, so an empty
                    // reply leaves the map without markers.
                    addJourneyMarker();
                    paintRoute(latLngList);
                } else {
                    // The empty-track toast appears only while the app is in the foreground, and
                    // the loading layout is not switched to another page.
                    if (isAppOnForeground()) {
                        ShowToast(getString(R.string.no_driver_polyline), Toast.LENGTH_SHORT);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void fail(int requestCode, Object object) {
        hideLoading();
        switch (requestCode) {
            // 608 replies only show a toast; 700 replies also switch to the empty or error page.
            case DriverTask.GET_DRIVER_POLYLINE:
                if (isAppOnForeground()) {
                    ShowToast(getString(R.string.no_driver_polyline), Toast.LENGTH_SHORT);
                }
                break;
            case OrderTask.ORDERTRACK:
                // An ORDERTRACK failure shows the empty page, while exception and failure below
                // show the error page.
                loadEmptyPage(mLoadingLayout);
                // For 700 the message in object is cast to String and shown as is.
                ShowToast((String)object, Toast.LENGTH_LONG);
                break;
            default:
                break;
        }
    }

    @Override
    public void exception(int requestCode, int code) {
        hideLoading();
        switch (requestCode) {
            case DriverTask.GET_DRIVER_POLYLINE:
                if (isAppOnForeground()) {
                    ShowToast(getString(R.string.http_exception), Toast.LENGTH_SHORT);
                }
                break;
            case OrderTask.ORDERTRACK:
                loadErrorPage(mLoadingLayout);
                ShowToast(getString(R.string.http_exception), Toast.LENGTH_LONG);
                break;
            default:
                break;
        }
    }

    @Override
    public void failure(int requestCode, int statusCode) {
        hideLoading();
        switch (requestCode) {
            case DriverTask.GET_DRIVER_POLYLINE:
                if (isAppOnForeground()) {
                    // codeToString supplies the text shown for statusCode.
                    ShowToast(codeToString(statusCode), Toast.LENGTH_SHORT);
                }
                break;
            case OrderTask.ORDERTRACK:
                loadErrorPage(mLoadingLayout);
                ShowToast(codeToString(statusCode), Toast.LENGTH_LONG);
                break;
            default:
                break;
        }
    }
}
