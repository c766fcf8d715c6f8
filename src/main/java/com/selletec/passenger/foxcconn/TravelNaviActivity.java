/*
 * Shows one ride order on an AMap map and moves the screen through the order's statuses. An
 * order-detail request is sent from initView, from a "RECEIVED_CASE" broadcast, from the cancel
 * button or from a retry. Its success callback stores the detail and passes the status to
 * handleOrderStatus, which redraws markers, titles and buttons for statuses 2 to 6. While the
 * activity is resumed, a background thread posts message 608 every 15 s in statuses 2 and 3, and
 * the main-thread handler asks for the driver's recent track. That track moves a car marker and
 * sets the origin of a driving-route search, whose result draws the route and a label giving
 * distance and time.
 */
package com.selletec.passenger.foxcconn;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.amap.api.maps.model.VisibleRegion;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.bumptech.glide.Glide;
import com.selletec.adapters.FeeItemAdapter;
import com.selletec.adapters.InfoWinAdapter;
import com.selletec.entities.Fee;
import com.selletec.entities.OrderDetail;
import com.selletec.map.DrivingRouteOverLay;
import com.selletec.network.HttpCallback;
import com.selletec.network.routes.DriverTask;
import com.selletec.network.routes.OrderTask;
import com.selletec.passenger.foxcconn.base.BaseActivity;
import com.selletec.passenger.foxcconn.pay.PayActivity;
import com.selletec.passenger.foxcconn.pay.RateActivity;
import com.selletec.passenger.foxcconn.travel.CancelOrderActivity;
import com.selletec.passenger.foxcconn.widget.DialogProgressView;
import com.selletec.passenger.foxcconn.widget.SetLevelStarView;
import com.selletec.utils.GlideCircleImage;
import com.selletec.utils.MapSettings;
import com.selletec.utils.ValueConverter;
import com.selletec.view.PageLoadingLayout;
import com.selletec.widget.dialog.NormalDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ld.app.dialog.listener.OnBtnClickL;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TravelNaviActivity extends BaseActivity implements AMap.OnMyLocationChangeListener, RouteSearch.OnRouteSearchListener, HttpCallback {

    @BindView(R.id.travel_navi_map_view)
    MapView travelNaviMapView;
    @BindView(R.id.tittle_text_view)
    TextView tittleText;
    @BindView(R.id.tittle_text_right_button)
    TextView rightBt;
    @BindView(R.id.navi_loadingLayout)
    PageLoadingLayout mLoadingLayout;
    @BindView(R.id.travel_navi_driver_image)
    ImageView driverIcon;
    @BindView(R.id.travel_navi_driver_name)
    TextView driverNameText;
    @BindView(R.id.travel_navi_car_number)
    TextView carNumberText;
    @BindView(R.id.travel_navi_driver_layout)
    RelativeLayout driverLayout;
    @BindView(R.id.driver_level_layout)
    LinearLayout levelLayout;
    @BindView(R.id.navi_pay_button)
    Button payButton;
    @BindView(R.id.navi_fee_list)
    ListView feeListView;
    @BindView(R.id.notification_order_status)
    TextView notificationText;

    private DrivingRouteOverLay drivingRouteOverlay;
    /**
     * Route length in kilometres from the last successful drive search; a failed search leaves it
     * unchanged for the next label.
     */
    private float distance;
    /**
     * Route time in whole minutes from the last successful drive search, kept across failed
     * searches like distance.
     */
    private long duration;
    private DialogProgressView dialogProgressView;
    private volatile boolean flag = false; //控制司机位置轮询线程
    private volatile Thread poller; // the polling thread; one it replaced leaves its loop
    private int first = 0;
    /**
     * True when the order's passenger phone equals the username stored in "andaAccount". In status
     * 3 this user then rides in the car, so their own location dot is the car and no separate
     * moving car marker is made.
     */
    private boolean isMine = false;
    private AMap aMap;
    private MyLocationStyle myLocationStyle;
    /**
     * Written by the network success callback and read by the polling thread, which is why it is
     * volatile; it stays null until the first detail response arrives.
     */
    private volatile OrderDetail orderDetail;
    /**
     * addJourneyMarker only adds a marker whose field is null, so every aMap.clear() must be
     * followed by nulling these fields, or markers removed from the map would never be added back.
     */
    private Marker startMarker, endMarker, midMarker;
    /**
     * Origin of the next route search: the device's own location when the passenger is this user
     * in status 3, otherwise the last point of the driver's polled track.
     */
    private LatLng localLatLng;
    private RouteSearch routeSearch;

    private OrderReceiver orderReceiver;
    /**
     * Taken from the launching intent; -1 means no order, and the broadcast receiver then sends no
     * request.
     */
    private int order_id = -1;
    private boolean isGetDriver = false;//是否开启司机坐标轮询
    /**
     * Set only by cancelOrder. It marks the next order-detail response as a cancel check, so
     * success opens the cancel screen if the status is still 2.
     */
    private boolean isCancel = false;

    boolean flag60 = true;
    /**
     * Created in beforePickup and pickupPassenger, fed by move(), and stopped and destroyed on
     * arrival.
     */
    private SmoothMoveMarker smoothMoveMarker;

    /**
     * The handler is built on the main thread when the activity is constructed, so message 608
     * from the polling thread is handled on the main thread, and the track request starts from
     * there.
     */
    private Handler driverHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 608:
                    Map<String, Object> params = new HashMap<>();
                    params.put("driver_id", orderDetail.getDriverId());
                    Date date = new Date();
                    // The track window ends at the current stamp and begins 60 earlier, in
                    // ValueConverter.time2stamp's units. Each poll therefore asks only for the
                    // newest stretch, which move() can animate.
                    params.put("start_time", ValueConverter.time2stamp(date) - 60);
                    params.put("end_time", ValueConverter.time2stamp(date));
                    DriverTask.getPolyLine(TravelNaviActivity.this, params, DriverTask.GET_DRIVER_POLYLINE, TravelNaviActivity.this);
                    break;
            }
        }
    };
    String TAG = "MYLOG";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_navi);
        ButterKnife.bind(this);
        // The receiver is registered here and unregistered in onDestroy, so the two calls must
        // stay paired.
        registerMessageReceiver();
        // MapView.onCreate runs before initMap calls getMap, and the other MapView lifecycle calls
        // are forwarded in onResume, onPause, onSaveInstanceState and onDestroy.
        travelNaviMapView.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initMap();
        initView();
    }

    void initView() {
        dialogProgressView = new DialogProgressView(this, R.style.progressDialog);
        tittleText.setText(getString(R.string.begin_journey));
        rightBt.setVisibility(View.GONE);
        // The detail request is sent only when the intent carries an order id; without one the
        // screen keeps its initial state.
        if (getIntent().getIntExtra("order_id", -1) != -1) {
            Map<String, Object> params = new HashMap<>();
            params.put("user_id", getSharedPreferences("andaAccount", MODE_PRIVATE).getInt("user_id", -1));
            order_id = getIntent().getIntExtra("order_id", -1);
            params.put("order_id", order_id);
            dialogProgressView.show();
            isCancel = false;
            // The response arrives in success or an error callback under ORDER_DETAIL; each of
            // them dismisses the progress dialog shown above.
            OrderTask.orderDetail(this, params, OrderTask.ORDER_DETAIL, this);
        }
    }

    @OnClick(R.id.tittle_text_right_button)//行程中点击标题的取消行程
    void cancelOrder() {
        //判断当前订单状态，是否取消行程
        orderDetail.getStatus();
        // Only while the driver is on the way (status 2) does the button act. It does not cancel
        // at once: it fetches a fresh detail with isCancel set, and success opens the cancel
        // screen only if the server still reports status 2.
        if (orderDetail.getStatus() == 2) {
            Map<String, Object> params = new HashMap<>();
            params.put("user_id", getSharedPreferences("andaAccount", MODE_PRIVATE).getInt("user_id", -1));
            params.put("order_id", order_id);
            isCancel = true;
            OrderTask.orderDetail(this, params, OrderTask.ORDER_DETAIL, this);
        }
    }

    @OnClick(R.id.tittle_left_text_button)
    void back() {
        finish();
    }

    @OnClick(R.id.notification_layout)
    void callDriver() {
        //点击触发拨打司机电话
        final NormalDialog dialog = new NormalDialog(this);
        dialog.dividerColor(0xff1e82d2);
        dialog.content("是否拨打司机电话？").style(0)
                .titleTextSize(23).dividerColor(0xff1e82d2)
                .titleTextColor(0xff1e82d2)
                .btnNum(2).titleLineColor(0xff1e82d2);

        dialog.btnText(getString(R.string.cancel), getString(R.string.confirm));
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        // The call goes through takePhone, which needs the CALL_PHONE permission.
                        takePhone(orderDetail.getDriverPhone());//拨打电话
                        dialog.dismiss();
                    }
                });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void takePhone(String phone) {
        Intent intentphone = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        // ACTION_CALL dials straight away and needs CALL_PHONE; without it the user gets a toast
        // and no call is made, and no permission request is shown.
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // 未授权则不能拨打电话
            Toast.makeText(this, getString(R.string.no_call_phone_permission), Toast.LENGTH_LONG).show();
            return;
        } else {
            startActivity(intentphone);
        }
    }


    @OnClick(R.id.notification_text)
    void showFeeList() {
        //显示费用列表
        if (orderDetail.getFeeList() != null) {
            // Toggles between VISIBLE and GONE and swaps the arrow icon. A list in any other
            // visibility state is left as it is, and nothing happens until a fee list has been
            // set.
            if (feeListView.getVisibility() == View.VISIBLE) {
                feeListView.setVisibility(View.GONE);
                notificationText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        getResources().getDrawable(R.drawable.ic_expand_less_gray_20dp), null);
            } else if (feeListView.getVisibility() == View.GONE) {
                feeListView.setVisibility(View.VISIBLE);
                notificationText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        getResources().getDrawable(R.drawable.ic_expand_more_gray_20dp), null);
            }
        }
    }

    void initMap() {
        aMap = travelNaviMapView.getMap();
        aMap.setTrafficEnabled(true);
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        // FOLLOW mode with a 1000 ms interval is the style before any order loads;
        // setMyLocationStyle replaces it once a detail arrives.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_FOLLOW);
        myLocationStyle.interval(1000);
        myLocationStyle.strokeColor(0x9987CEFA);
        myLocationStyle.radiusFillColor(0x3387CEFA);
        aMap.setMyLocationStyle(myLocationStyle);
        first = 0;
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        // 设置默认定位按钮是否显示
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        //设置地图Logo位置
        aMap.getUiSettings().setLogoPosition(0);
        //自定义信息窗口的样式
        aMap.setInfoWindowAdapter(new InfoWinAdapter(this));
        // Location updates from here reach onMyLocationChange, which redraws the route only in the
        // case it checks.
        aMap.setOnMyLocationChangeListener(this);
    }

    void initMoveMarker() {
        //初始化平滑移动Marker，并添加到地图上
        smoothMoveMarker = new SmoothMoveMarker(aMap);
        // Every call makes a new marker, so callers clear the map first.
        smoothMoveMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.mipmap.vehicle_car_nor));
    }

    void move(List<LatLng> points) {
        // Only tracks of 1 to 6 points are animated. With a 15 s poll asking for a short window, a
        // track usually falls in that range; longer tracks, such as a full trip from fillPolyline,
        // are not animated.
        if (points != null && points.size() > 0 && points.size() < 7 && smoothMoveMarker != null) {
            smoothMoveMarker.setPoints(points);
            // The whole track is played over a total duration of 6, after which the car rests on
            // the last point until the next poll.
            smoothMoveMarker.setTotalDuration(6);
            smoothMoveMarker.startSmoothMove();
        }
    }

    public class OrderReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Any "RECEIVED_CASE" broadcast reloads the order. The new status then drives the
            // screen through handleOrderStatus, with isCancel cleared so no cancel screen opens.
            if ("RECEIVED_CASE".equals(action)) {
                //接收到案件广播，开始网络请求
                if (order_id != -1) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("user_id", getSharedPreferences("andaAccount", MODE_PRIVATE).getInt("user_id", -1));
                    params.put("order_id", order_id);
                    isCancel = false;
                    OrderTask.orderDetail(TravelNaviActivity.this, params, OrderTask.ORDER_DETAIL, TravelNaviActivity.this);
                }
            }
        }
    }

    public void registerMessageReceiver() {
        orderReceiver = new OrderReceiver();
        IntentFilter filter = new IntentFilter();
        // Priority 1000 puts this receiver early among receivers of an ordered broadcast for this
        // action.
        filter.setPriority(1000);
        filter.addAction("RECEIVED_CASE");
        registerReceiver(orderReceiver, filter);
    }

    void initOrderUI() {
        Glide.with(getApplicationContext()).load(orderDetail.getAvatar()).
                transform(new GlideCircleImage(this)).placeholder(R.mipmap.ic_driver).into(driverIcon);

        driverNameText.setText(orderDetail.getDriverName());
        carNumberText.setText(orderDetail.getCarNumber());
        // Each detail response calls this again, so existing stars are removed first to avoid
        // stacking a second row.
        if (levelLayout.getChildCount() > 0) {
            levelLayout.removeAllViews();
        }

        SetLevelStarView.setLevel(this, orderDetail.getScore(), levelLayout);
    }

    void pickupPassenger() {
        //接乘客
        tittleText.setText(getString(R.string.begin_journey));
        notificationText.setText(getString(R.string.begin_journey_word));
        // Status 3 (passenger picked up): the map is wiped, so marker, overlay and route-search
        // references are dropped, forcing fresh objects for the trip leg.
        aMap.clear();
        startMarker = null;
        endMarker = null;
        if (midMarker != null) {
            midMarker.hideInfoWindow();
            midMarker = null;
        }
        if (drivingRouteOverlay != null) {
            drivingRouteOverlay.removeFromMap();
            drivingRouteOverlay = null;
        }
        routeSearch = null;

        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));//调整大小
        // When the user is the passenger, setMyLocationStyle has already made their own location
        // dot the car, so no second car marker is added.
        if (!isMine) {
            initMoveMarker();
        }
        addJourneyMarker(orderDetail.getDepLatLng(), orderDetail.getDesLatLng());

        Date now = new Date();
        // Asks for the driver's track from the order's departure time up to now; the reply feeds
        // move() and, for another user's order, a new route search.
        fillPolyline(ValueConverter.time2stamp(now));
    }

    public void beforePickup() {
        //司机去接乘客
        tittleText.setText(getString(R.string.tittle_driver_go));
        notificationText.setText(getString(R.string.waiting_word));

        // Status 2 (driver heading to pick-up): same reset as pickupPassenger, but the overlay is
        // only dropped, not removed, because aMap.clear() has already taken it off the map.
        aMap.clear();
        startMarker = null;
        endMarker = null;
        midMarker = null;
        drivingRouteOverlay = null;
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));//调整大小
        initMoveMarker();
        addJourneyMarker(orderDetail.getDepLatLng(), orderDetail.getDesLatLng());
        // addJourneyMarker has just recreated startMarker after the clear, so it is non-null here.
        startMarker.showInfoWindow();
        LatLngBounds.Builder b = LatLngBounds.builder();
        b.include(orderDetail.getDriverLatLng());
        b.include(orderDetail.getDepLatLng());
        // The camera is fitted around the driver and the pick-up point with 50 px paddings. One
        // side adds 100 dp to driverLayout's measured height, which is 0 before layout, so both
        // points stay clear of the driver panel.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(b.build(),
                50, 50, ValueConverter.dip2px(this, 100) + driverLayout.getHeight(), 50));
    }


    public void arrive() {
        //乘客已到达
        tittleText.setText(getString(R.string.end_journey));
        notificationText.setText(getString(R.string.end_prompt));
        if (smoothMoveMarker != null) {
            smoothMoveMarker.stopMove();
            smoothMoveMarker.destroy();
        }
        // Clearing flag ends the polling loop, so no more 608 messages are sent after arrival.
        flag = false;
        // The track request ends at the order's destination time instead of now, covering the
        // whole finished trip.
        fillPolyline(orderDetail.getDestinationTime());
    }

    public void prepareToPay() {
        // Reuses arrive() to stop the car and polling; the texts it sets are then overwritten with
        // the amount to pay.
        arrive();

        tittleText.setText(getString(R.string.end_journey));
        notificationText.setText(getString(R.string.pay_for_journey_word) + orderDetail.getOrderAmount() + getString(R.string.rmb));
        notificationText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                getResources().getDrawable(R.drawable.ic_expand_more_gray_20dp), null);
        initFeeList();
        payButton.setVisibility(View.VISIBLE);

    }

    /**
     * Asks for the driver's track from departure time to endTime; the list comes back in success
     * under GET_DRIVER_POLYLINE.
     */
    void fillPolyline(Long endTime) {
        Map<String, Object> params = new HashMap<>();
        params.put("driver_id", orderDetail.getDriverId());
        params.put("start_time", orderDetail.getDepartureTime());
        params.put("end_time", endTime);
        DriverTask.getPolyLine(this, params, DriverTask.GET_DRIVER_POLYLINE, this);
    }

    public void addJourneyMarker(LatLng startLaLng, LatLng endLalng) {
        //添加起点终点Marker，
        if (startMarker == null) {
            startMarker = aMap.addMarker(MapSettings.setMaker(startLaLng, this, getString(R.string.the_dep_you_from), R.mipmap.amap_start1));
        }
        if (endMarker == null) {
            endMarker = aMap.addMarker(MapSettings.setMaker(endLalng, this, getString(R.string.destination), R.mipmap.amap_end1));
        }
    }

    /**
     * Fits the camera around all given points, with the same driver-panel padding as beforePickup.
     */
    public void boundsForJourney(List<LatLng> points) {
        LatLngBounds.Builder b = LatLngBounds.builder();
        for (LatLng latLng : points) {
            b.include(latLng);
        }

        aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(b.build(),
                50, 50, ValueConverter.dip2px(this, 100) + driverLayout.getHeight(), 50));
    }


    void handleOrderStatus(int status) {
        //处理订单状态
        if (orderDetail != null) {
            addJourneyMarker(orderDetail.getDepLatLng(), orderDetail.getDesLatLng());
            // In status 3 the camera is left alone, because pickupPassenger zooms to 17 and
            // calculateRoute refits only when the current location leaves the view.
            if (status != 3) {
                List<LatLng> boundsList = new ArrayList<>();
                boundsList.add(orderDetail.getDepLatLng());
                boundsList.add(orderDetail.getDesLatLng());
                boundsForJourney(boundsList);
            }
            if (status == 2) {
                startMarker.showInfoWindow();
            } else {
                startMarker.hideInfoWindow();
            }
            // The status is stored before the switch, so methods it calls, such as
            // onDriveRouteSearched and the poller, read the new value.
            orderDetail.setStatus(status);
        }
        switch (status) {

            case 2:
                beforePickup();
                rightBt.setVisibility(View.VISIBLE);
                rightBt.setText(getString(R.string.cancel_journey));
                break;
            case 3:
                rightBt.setVisibility(View.GONE);
                pickupPassenger();
                break;
            case 4:
                rightBt.setVisibility(View.GONE);
                arrive();
                break;
            case 5:
                rightBt.setVisibility(View.GONE);
                prepareToPay();
                break;
            // For status 6 the pay screen is built briefly, then the rating screen opens and this
            // activity finishes. For example, a reload arriving after payment goes straight to
            // rating.
            case 6:
                prepareToPay();
                rightBt.setVisibility(View.GONE);
                payButton.setText("去评价");
                Intent RateActivityIntent = new Intent (this,RateActivity.class);
                RateActivityIntent.putExtra("order_id",orderDetail.getOrderId());
                startActivity(RateActivityIntent);
                finish();
                break;

            default:
                break;
        }
    }

    void initFeeList() {
        FeeItemAdapter feeItemAdapter = new FeeItemAdapter(this, orderDetail.getFeeList());
        feeListView.setAdapter(feeItemAdapter);
    }


    /**
     * A new thread is started on every onResume and replaces the one before. The loop stops when
     * flag is cleared (by arrive(), onPause and onDestroy) or the thread is replaced; onPause also
     * wakes it. The 15 s sleep and the poll happen only while the order is in status 2 or 3.
     */
    public void pollingDriverPolyLine() {
        poller = new Thread(new Runnable() {
            @Override
            public void run() {
                // A replaced thread finds poller no longer pointing at itself and leaves the loop,
                // so after onPause followed by onResume only one thread keeps polling.
                while (flag && poller == Thread.currentThread()) {
                    if (orderDetail != null && (orderDetail.getStatus() == 2 || orderDetail.getStatus() == 3)) {
                        try {
                            Thread.sleep(15000);

                            // isGetDriver is checked after the sleep, so a cleared value skips
                            // that one poll without ending the loop.
                            if (isGetDriver) {
                                driverHandler.sendEmptyMessage(608);
                            }

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        poller.start();
    }


    @Override
    public void onMyLocationChange(Location location) {
        //自身位置改变后触发方法
        if (orderDetail != null && orderDetail.getStatus() == 3 && isMine) {
            localLatLng = new LatLng(aMap.getMyLocation().getLatitude(), aMap.getMyLocation().getLongitude());
            calculateRoute();
        }
    }


    public void calculateRoute() {
        //驾车路线规划，在地图上绘制规划好的路线
        if (routeSearch == null) {
            routeSearch = new RouteSearch(this);
            routeSearch.setRouteSearchListener(this);
        }

        // 获取可视区域、屏幕区域的LatLngBounds
        VisibleRegion visibleRegion = aMap.getProjection().getVisibleRegion();
        LatLngBounds latLngBounds = visibleRegion.latLngBounds;
        // The camera is refitted to pick-up and destination only when the route origin has left
        // the visible area, so repeated updates do not keep moving the map.
        boolean isContain = latLngBounds.contains(localLatLng);
        // 如果包含当前位置，我们就不缩放
        if (!isContain) {
            List<LatLng> boundsList = new ArrayList<>();
            boundsList.add(orderDetail.getDepLatLng());
            boundsList.add(orderDetail.getDesLatLng());
            boundsForJourney(boundsList);
        }
        // 构造路径搜索参数
        LatLonPoint startPoint = new LatLonPoint(localLatLng.latitude, localLatLng.longitude);
        LatLonPoint endPoint = new LatLonPoint(orderDetail.getDesLatLng().latitude, orderDetail.getDesLatLng().longitude);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        // Drive search from localLatLng to the destination with mode 0 and no waypoints or avoid
        // areas; the result arrives asynchronously in onDriveRouteSearched.
        RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");
        routeSearch.calculateDriveRouteAsyn(driveRouteQuery); // 异步计算驾车路线
    }

    /**
     * Same search as calculateRoute, but it ends at the pick-up point and never moves the camera;
     * it is used in status 2 with the driver's last polled point.
     */
    public void calculateRoute2() {
        //司机去接乘客的路线规划
        if (routeSearch == null) {
            routeSearch = new RouteSearch(this);
            routeSearch.setRouteSearchListener(this);
        }

        // 构造路径搜索参数
        LatLonPoint startPoint = new LatLonPoint(localLatLng.latitude, localLatLng.longitude);
        LatLonPoint endPoint = new LatLonPoint(orderDetail.getDepLatLng().latitude, orderDetail.getDepLatLng().longitude);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");
        routeSearch.calculateDriveRouteAsyn(driveRouteQuery); // 异步计算驾车路线
    }


    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
        //回调数据，根据path绘制规划好的路线
        int status = orderDetail.getStatus();
        // A failed search may bring no result, so the marker then takes the searched start point.
        LatLng latlng = i == 1000 ? new LatLng(driveRouteResult.getStartPos().getLatitude(), driveRouteResult.getStartPos().getLongitude()) : localLatLng;

        // 1000 is the AMap search success code. On any other code the previous path and the
        // previous distance and duration are kept, and they are used in the snippet below; with no
        // previous path there is nothing to draw.
        if (i == 1000) {
            DrivePath path = driveRouteResult.getPaths().get(0);
            // getDistance is in metres and is divided as a float, so 5230 m becomes 5.23;
            // getDuration is in seconds and is divided as a long, so 650 s becomes 10 minutes.
            distance = path.getDistance() / 1000;
            duration = path.getDuration() / 60;
            if (drivingRouteOverlay == null) {
                drivingRouteOverlay = new DrivingRouteOverLay(
                        this, aMap, path, driveRouteResult.getStartPos(),
                        driveRouteResult.getTargetPos(), null);
                drivingRouteOverlay.setIsColorfulline(true);
                drivingRouteOverlay.setThroughPointIconVisibility(true);
                drivingRouteOverlay.setNodeIconVisibility(true);
            } else {
                // A successful search always replaces the drawn route, so only the newest path
                // stays on the map.
                drivingRouteOverlay.removeFromMap();
                drivingRouteOverlay = null;
                drivingRouteOverlay = new DrivingRouteOverLay(
                        this, aMap, path, driveRouteResult.getStartPos(),
                        driveRouteResult.getTargetPos(), null);
                drivingRouteOverlay.setIsColorfulline(true);
                drivingRouteOverlay.setThroughPointIconVisibility(true);
                drivingRouteOverlay.setNodeIconVisibility(true);
            }
        }
        if (drivingRouteOverlay == null) {
            return;
        }
        String snippet = getString(R.string.about_cost) + ValueConverter.scaleFloat(distance) + getString(R.string.miles_need) + duration + getString(R.string.minutes);

        // In status 2 the overlay's end icon is 0, because the start marker already marks the
        // pick-up point; other statuses draw the end icon.
        if (status == 2) {
            drivingRouteOverlay.addToMap(snippet, "", 0);
        } else {
            drivingRouteOverlay.addToMap(snippet, "", R.mipmap.amap_end);//在地图上绘制路线
        }

        if (midMarker == null) {
            // A transparent marker at the route origin only carries the distance-and-time info
            // window. endMarker is pointed at it too, so addJourneyMarker will not add a
            // destination marker while that reference remains.
            midMarker = endMarker = aMap.addMarker(MapSettings.setMaker(localLatLng, this, snippet, 0));
            midMarker.setAlpha(0f);
        } else {
            // Later results move the same hidden marker to the searched start point (or to
            // localLatLng after a failed search) and refresh its text.
            midMarker.setPosition(latlng);
            midMarker.setSnippet(snippet);
        }
        midMarker.showInfoWindow();
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    @Override
    public void success(int requestCode, Object object) {
        // Every response, including track polls, dismisses the progress dialog, which is harmless
        // when it is not showing.
        dialogProgressView.dismiss();
        switch (requestCode) {

            case DriverTask.GET_DRIVER_POLYLINE:
                int status = orderDetail.getStatus();
                if (this != null) {
                    List<LatLng> list = (List<LatLng>) object;
                    if (list != null && list.size() > 0) {
                        move(list);
                        // Another user's order in status 3 routes from the driver's newest point
                        // to the destination; in status 2 the route goes from that point to
                        // pick-up. If the list is empty, no route is searched.
                        if (!isMine && status == 3) {
                            //打车如果等于3刷新规划路线
                            localLatLng = list.get(list.size() - 1);
                            calculateRoute();
                        }
                        if (status == 2) {
                            //司机去接乘客时刷新路线规划
                            localLatLng = list.get(list.size() - 1);
                            calculateRoute2();
                        }
                    }
                }

                break;
            case OrderTask.ORDER_DETAIL:
                loadSuccessPage(mLoadingLayout);
                orderDetail = (OrderDetail) object;
                String pasPhone = orderDetail.getPassengerPhone();
                // An empty or missing passenger phone never counts as the user's own order, even
                // if the stored username is also empty.
                if (pasPhone != null && !pasPhone.equals("") &&
                        pasPhone.equals(getSharedPreferences("andaAccount", MODE_PRIVATE).getString("username", ""))) {
                    isMine = true;
                } else {
                    isMine = false;
                }
                // Style and UI are set before handleOrderStatus because the car icon depends on
                // isMine and the current status, and pickupPassenger relies on isMine too.
                setMyLocationStyle();
                initOrderUI();
                //根据订单状态更新界面
                int orderStatus = orderDetail.getStatus();
                handleOrderStatus(orderStatus);
                // Example: the user taps cancel in status 2, and the fresh detail still says 2, so
                // the cancel screen opens with the cancel fee; if the driver has already picked up
                // (status 3), only the screen is updated.
                if(orderStatus==2&&isCancel) {
                    Intent intent=new Intent(this, CancelOrderActivity.class);
                    intent.putExtra("fee",orderDetail.getCancelFee());
                    intent.putExtra("orderId",orderDetail.getOrderId());
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void fail(int requestCode, Object object) {
        dialogProgressView.dismiss();
        switch (requestCode) {
            case OrderTask.ORDER_DETAIL:
                // A rejected detail request shows the empty page, while exception and failure show
                // the error page; toasts appear only when the app is in the foreground.
                loadEmptyPage(mLoadingLayout);
                if (isAppOnForeground()) {
                    ShowToast((String) object, Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    @Override
    public void exception(int requestCode, int statusCode) {
        dialogProgressView.dismiss();
        switch (requestCode) {
            case DriverTask.GET_DRIVER_POLYLINE:
                if (isAppOnForeground()) {
                    ShowToast(getString(R.string.http_exception), Toast.LENGTH_SHORT);
                }
                break;
            case OrderTask.ORDER_DETAIL:
                loadErrorPage(mLoadingLayout);

                if (isAppOnForeground()) {
                    ShowToast(getString(R.string.http_exception), Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    @Override
    public void failure(int requestCode, int statusCode) {
        dialogProgressView.dismiss();
        switch (requestCode) {
            case DriverTask.GET_DRIVER_POLYLINE:
                if (isAppOnForeground()) {
                    ShowToast(codeToString(statusCode), Toast.LENGTH_SHORT);
                }
                break;
            case OrderTask.ORDER_DETAIL:
                loadErrorPage(mLoadingLayout);

                if (isAppOnForeground()) {
                    ShowToast(codeToString(statusCode), Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    /**
     * Builds the fee list from "feedetail" and skips entries whose project_fee is 0. A missing
     * project_fee reads as NaN, which is not 0, so that entry is kept. The order amount is
     * replaced only when the array is present.
     */
    void parseFeelist(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has("feedetail")) {
            List<Fee> feeList = new ArrayList<>();
            JSONArray feeArray = jsonObject.getJSONArray("feedetail");
            for (int i = 0; i < feeArray.length(); i++) {
                if (feeArray.getJSONObject(i).optDouble("project_fee") != 0) {
                    Fee fee = new Fee();
                    fee.setName(feeArray.getJSONObject(i).getString("project_feename"));
                    fee.setAmount(feeArray.getJSONObject(i).optDouble("project_fee"));
                    feeList.add(fee);
                }
            }
            orderDetail.setOrderAmount(jsonObject.optDouble("order_amount"));
            orderDetail.setFeeList(feeList);
            initFeeList();
        }
    }

    public void setMyLocationStyle() {
        // Once an order is loaded, location updates every 6000 ms without recentring the camera,
        // leaving the camera to the route and bounds code.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        myLocationStyle.interval(6000);
        myLocationStyle.strokeColor(0x9987CEFA);
        myLocationStyle.radiusFillColor(0x3387CEFA);
        // The passenger's own dot becomes the car only in status 3, the one status where they ride
        // in it; otherwise the default dot stays.
        if (isMine && orderDetail.getStatus() == 3) {
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.vehicle_car_nor));
        }
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        aMap.getUiSettings().setLogoPosition(0);
        aMap.setInfoWindowAdapter(new InfoWinAdapter(this));
    }

    @OnClick(R.id.navi_pay_button)
    void payOrRate() {
        //判断当前订单，进入评价或者支付
        if (orderDetail.getStatus() == 5) {
            //企业出行直接评价，否则先支付
            if(1 == orderDetail.getIsCropTravel()){
                Intent intent = new Intent(this,RateActivity.class);
                intent.putExtra("order_id",orderDetail.getOrderId());
                startActivity(intent);
                finish();
            }else{
                Intent intent = new Intent(this, PayActivity.class);
                intent.putExtra("order_id",orderDetail.getOrderId());
                intent.putExtra("fee",orderDetail.getOrderAmount());
                intent.putExtra("tittle",getString(R.string.pay_for_journey));
                startActivity(intent);
                finish();
            }

        } else if (orderDetail.getStatus() == 6) {
            Intent intent = new Intent(this, RateActivity.class);
            intent.putExtra("order_id",orderDetail.getOrderId());
            startActivity(intent);
            finish();
        }
    }


    @Subscribe
    public void refush(String str) {
        if (str != null) {
            if (str.equals("TravelNaviActivity")) {
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        travelNaviMapView.onResume();
        // flag is set before the thread starts, or the new loop would exit at once.
        flag = true;
        first = 0;
        isGetDriver = true;
        pollingDriverPolyLine();
    }

    @Override
    protected void onPause() {
        super.onPause();
        travelNaviMapView.onPause();
        flag = false;
        // Interrupting cuts the 15 s sleep short; the loop then sees flag cleared and stops,
        // instead of posting one more poll while paused.
        poller.interrupt();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        travelNaviMapView.onSaveInstanceState(outState);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping queued 608 messages keeps a late poll from sending a track request after the
        // activity is destroyed.
        driverHandler.removeCallbacksAndMessages(null);
        unregisterReceiver(orderReceiver);
        travelNaviMapView.onDestroy();
        flag = false;
        first = 0;
        isGetDriver = true;
        EventBus.getDefault().unregister(this);
    }

    long intermission = 0;

    @Override
    public void startNetworkRequestAgain(Object... params) {
        Map<String, Object> NPparams = new HashMap<>();
        NPparams.put("user_id", getSharedPreferences("andaAccount", MODE_PRIVATE).getInt("user_id", -1));
        order_id = getIntent().getIntExtra("order_id", -1);
        NPparams.put("order_id", order_id);
        dialogProgressView.show();
        isCancel = false;
        OrderTask.orderDetail(this, NPparams, OrderTask.ORDER_DETAIL, this);
    }
}
