/*
 * Shows one order's trip detail. It fetches the order by id, fills the time, status, passenger,
 * driver, address and fee views, and puts start and end markers on an AMap map framed between the
 * two overlay panels. For some statuses it also fetches the driver's track and draws it. onCreate
 * binds views, sets up the map and then sends the request. Results come back through the
 * HttpCallback methods, switched on request code. A successful ORDER_DETAIL stores orderDetail,
 * which the marker, fee, call and track code all read.
 */
package com.selletec.passenger.foxcconn.travel;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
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
import com.amap.api.maps.model.PolylineOptions;
import com.bumptech.glide.Glide;
import com.selletec.adapters.FeeItemAdapter;
import com.selletec.adapters.InfoWinAdapter;
import com.selletec.entities.OrderDetail;
import com.selletec.network.HttpCallback;
import com.selletec.network.routes.DriverTask;
import com.selletec.network.routes.OrderTask;
import com.selletec.passenger.foxcconn.R;
import com.selletec.passenger.foxcconn.base.BaseActivity;
import com.selletec.passenger.foxcconn.widget.SetLevelStarView;
import com.selletec.utils.GlideCircleImage;
import com.selletec.utils.MapSettings;
import com.selletec.utils.ValueConverter;
import com.selletec.view.PageLoadingLayout;
import com.selletec.widget.dialog.NormalDialog;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ld.app.dialog.listener.OnBtnClickL;

public class TravelDetailActivity extends BaseActivity
  implements HttpCallback {

  /**
   * The loading layout is switched to a success, empty or error page by the callbacks below.
   */
  @BindView(R.id.travel_detail_loadingLayout)
  PageLoadingLayout mLoadingLayout;
  @BindView(R.id.travel_detail_map_view)
  MapView mapView;
  @BindView(R.id.tittle_text_view)
  TextView tittleText;
  @BindView(R.id.tittle_text_right_button)
  TextView rightBt;
  @BindView(R.id.travel_detail_driver_layout)
  RelativeLayout travelDetailDriverLayout;
  @BindView(R.id.travel_detail_info_layout)
  RelativeLayout travelDetailInfoLayout;
  @BindView(R.id.travel_detail_time)
  TextView travelDetailTime;
  @BindView(R.id.travel_detail_status)
  TextView travelDetailStatus;
  @BindView(R.id.travel_detail_passenger)
  TextView travelDetailPassenger;
  @BindView(R.id.call_phone)
  ImageView phoneIv;
  @BindView(R.id.travel_detail_driver_image)
  ImageView travelDetailDriverImage;
  @BindView(R.id.driver_level_layout)
  LinearLayout driverLevelLayout;
  @BindView(R.id.travel_detail_driver_name)
  TextView travelDetailDriver;
  @BindView(R.id.travel_detail_car_number)
  TextView travelDetailCarNumber;
  @BindView(R.id.travel_detail_expand)
  ImageView imageView;
  @BindView(R.id.fee_detail_list_view)
  ListView feeListView;
  @BindView(R.id.travel_detail_amount)
  TextView feeAmount;
  @BindView(R.id.travel_detail_start_address)
  TextView travelDetailStartAddress;
  @BindView(R.id.travel_detail_end_address)
  TextView travelDetailEndAddress;
  /**
   * Set in initMap(); every marker and polyline call goes through it.
   */
  private AMap aMap;
  /**
   * Null until the ORDER_DETAIL request succeeds. The fee-toggle and call handlers read it, so
   * they assume the detail has loaded.
   */
  private OrderDetail orderDetail;
  private Marker startMarker;
  private Marker endMarker;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_travel_detail);
    ButterKnife.bind(this);
    // Must come after ButterKnife.bind, which assigns mapView, and before initView(), whose
    // getMap() needs a created MapView.
    mapView.onCreate(savedInstanceState);
    initView();
    // Runs after initView() so aMap exists before any result can add markers.
    requestData();
  }

  void requestData() {
    Map<String, Object> params = new HashMap<>();
    // The user id comes from the "andaAccount" preferences; a missing key gives -1, which is sent
    // unchanged. A missing order_id extra is sent as 0.
    SharedPreferences preferences = getSharedPreferences("andaAccount", MODE_PRIVATE);
    int userId = preferences.getInt("user_id", -1);
    params.put("user_id", userId);
    params.put("order_id", getIntent().getIntExtra("order_id", 0));
    showLoading();
    // The activity is passed both as context and as callback. The answer arrives at success, fail,
    // exception or failure with ORDER_DETAIL as the request code.
    OrderTask.orderDetail(this, params, OrderTask.ORDER_DETAIL, this);
  }

  void initMap() {
    aMap = mapView.getMap();
    aMap.setTrafficEnabled(true);
    aMap.setInfoWindowAdapter(new InfoWinAdapter(this));
    aMap.setMyLocationStyle(MapSettings.getDefaultLocationStyle(MyLocationStyle.LOCATION_TYPE_SHOW));
  }

  void initView() {
    tittleText.setText(getString(R.string.journey_detail));
    initMap();
  }

  /**
   * Both markers use orderDetail's coordinates, so this runs only after the detail has loaded.
   * Info windows are drawn by the InfoWinAdapter set in initMap().
   */
  public void addJourneyMarker() {
    startMarker =
        aMap.addMarker(MapSettings.setMaker(orderDetail.getDepLatLng(), this, getString(R.string.book_start), R.mipmap.amap_start1));
    endMarker = aMap.addMarker(MapSettings.setMaker(orderDetail.getDesLatLng(), this, getString(R.string.book_end), R.mipmap.amap_end1));
    startMarker.showInfoWindow();
    endMarker.showInfoWindow();
    boundsForJourney();
  }

  public void boundsForJourney() {
    LatLngBounds.Builder b = LatLngBounds.builder();
    b.include(orderDetail.getDepLatLng());
    b.include(orderDetail.getDesLatLng());
    // Padding order is left, right, top, bottom, in pixels. The top is 72 dp plus the info panel's
    // height plus 100, and the bottom is the driver panel's height plus 50, so both points land in
    // the strip the panels leave visible. Example at density 2 with a 200 px info panel: top = 144
    // + 200 + 100 = 444.
    aMap.animateCamera(
        CameraUpdateFactory.newLatLngBoundsRect(b.build(), 50, 50,
            ValueConverter.dip2px(this, 72.0F) + travelDetailInfoLayout.getHeight() + 100, travelDetailDriverLayout.getHeight() + 50));
  }

  @OnClick(R.id.travel_detail_expand)
  void showFeeDetail() {
    // When hidden, the list opens only if the order has at least one fee item; otherwise a toast
    // appears and nothing changes. When shown, it hides and the arrow flips back.
    if (feeListView.getVisibility() == View.GONE) {
      if (orderDetail.getFeeList() == null || orderDetail.getFeeList().size() <= 0) {
        ShowToast("当前订单无费用明细！", Toast.LENGTH_SHORT);
      } else {
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_expand_less_gray_36dp));
        feeListView.setVisibility(View.VISIBLE);
      }
    } else {
      feeListView.setVisibility(View.GONE);
      imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_expand_more_gray_36dp));
    }
  }

  @OnClick(R.id.call_phone)
  void call() {
    // The dialog can't be cancelled by back or outside touch, so only its two buttons close it.
    // The second button dials the driver.
    final NormalDialog dialog = new NormalDialog(this);
    dialog.dividerColor(0xFF1E82D2);
    dialog.content("是否拨打司机电话？")
        .style(0)
        .titleTextSize(23.0F)
        .dividerColor(0xFF1E82D2)
        .titleTextColor(0xFF1E82D2)
        .btnNum(2)
        .titleLineColor(0xFF1E82D2);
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
            takePhone(orderDetail.getDriverPhone());
            dialog.dismiss();
          }
        }
    );
    dialog.setCancelable(false);
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
  }

  private void takePhone(String phone) {
    Intent intentphone = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
    // ACTION_CALL needs the CALL_PHONE runtime permission. If it isn't granted, only a toast
    // appears: no permission is requested and no call is made.
    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
        != PackageManager.PERMISSION_GRANTED) {
      ShowToast("无通话权限，请前往设置添加权限", Toast.LENGTH_LONG);
    } else {
      startActivity(intentphone);
    }
  }

  void paintRoute(List<LatLng> points) {
    // A null or empty list draws nothing. The drawn line is 8 px wide and colored #1E82D2.
    if (points != null && points.size() > 0) {
      PolylineOptions polylineOptions = new PolylineOptions();
      polylineOptions.setCustomTexture(BitmapDescriptorFactory.fromResource(R.mipmap.custtexture));
      aMap.addPolyline(new PolylineOptions().color(Color.parseColor("#1E82D2")).addAll(points).width(8.0F));
    }
  }

  void getPolyLine(int status) {
    // Status 3 asks for the track from departure time up to now. Statuses 4 to 7 ask for the span
    // from departure to destination time. Any other status sends no request, so no route is drawn.
    if (status == 3) {
      Map<String, Object> params = new HashMap<>();
      params.put("driver_id", orderDetail.getDriverId());
      Date date = new Date();
      params.put("start_time", orderDetail.getDepartureTime());
      params.put("end_time", ValueConverter.time2stamp(date));
      DriverTask.getPolyLine(this, params, DriverTask.GET_DRIVER_POLYLINE, this);
    } else if (status == 4 || status == 5 || status == 6 || status == 7) {
      Map<String, Object> params = new HashMap<>();
      params.put("driver_id", orderDetail.getDriverId());
      params.put("start_time", orderDetail.getDepartureTime());
      params.put("end_time", orderDetail.getDestinationTime());
      DriverTask.getPolyLine(this, params, DriverTask.GET_DRIVER_POLYLINE, this);
    }
  }

  void initOrderView() {
    travelDetailTime.setText(ValueConverter.long2Time(orderDetail.getDepartureTime()));
    travelDetailPassenger.setText(orderDetail.getPassengerName());
    int status = orderDetail.getStatus();
    travelDetailStatus.setText(ValueConverter.formatOrderStatus(orderDetail.getStatus(), this));
    travelDetailStartAddress.setText(orderDetail.getDeparture());
    travelDetailEndAddress.setText(orderDetail.getDestination());
    FeeItemAdapter feeItemAdapter = new FeeItemAdapter(this, orderDetail.getFeeList());
    feeListView.setAdapter(feeItemAdapter);
    Glide.with(getApplicationContext())
        .load(orderDetail.getAvatar()).transform(new GlideCircleImage(this)).placeholder(R.mipmap.ic_driver)
        .into(travelDetailDriverImage);
    travelDetailDriver.setText(orderDetail.getDriverName());
    travelDetailCarNumber.setText(orderDetail.getCarNumber());
    String amount = "" + orderDetail.getOrderAmount();
    // The amount is filled in only for status 6 and above; for lower statuses feeAmount keeps
    // whatever text it already had.
    if (status >= 6) {
      feeAmount.setText(amount);
    }
    // Earlier children are cleared so the level views reflect only this order's score when the
    // detail is shown again.
    if (driverLevelLayout.getChildCount() > 0) {
      driverLevelLayout.removeAllViews();
    }
    SetLevelStarView.setLevel(this, orderDetail.getScore(), driverLevelLayout);
    // Markers and the track request come last, after the text views are filled. The track result
    // returns through success() with GET_DRIVER_POLYLINE.
    addJourneyMarker();
    getPolyLine(orderDetail.getStatus());
  }

  @OnClick(R.id.tittle_text_left_button)
  void back() {
    finish();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The MapView is given each lifecycle call the activity gets, so the map can create, pause,
    // resume, save and release its own state.
    mapView.onDestroy();
  }

  @Override
  protected void onResume() {
    super.onResume();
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
    mapView.onSaveInstanceState(outState);
  }

  @Override
  public void startNetworkRequestAgain(Object... args) {
    requestData();
  }

  @SuppressWarnings("unchecked")
  @Override
  public void success(int requestCode, Object object) {
    // The spinner is hidden for every request code before the switch, including unknown ones.
    hideLoading();
    switch (requestCode) {
      case OrderTask.ORDER_DETAIL:
        loadSuccessPage(mLoadingLayout);
        orderDetail = (OrderDetail) object;
        initOrderView();
        break;
      case DriverTask.GET_DRIVER_POLYLINE:
        // Cast to a raw List, which is why unchecked warnings are suppressed. An empty result is
        // treated like a failed track fetch.
        List<LatLng> list = (List) object;
        if (list != null && list.size() > 0) {
          paintRoute(list);
        } else {
          // The toast is shown only when isAppOnForeground() is true, since the track result can
          // arrive after the user has left.
          if (isAppOnForeground()) {
            Toast.makeText(this, getString(R.string.no_driver_polyline), Toast.LENGTH_SHORT).show();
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
      case OrderTask.ORDER_DETAIL:
        loadEmptyPage(mLoadingLayout);
        // For a failed detail request, the object is shown as the message and must be a String.
        Toast.makeText(this, (String) object, Toast.LENGTH_LONG).show();
        break;
      case DriverTask.GET_DRIVER_POLYLINE:
        if (isAppOnForeground()) {
          Toast.makeText(this, getString(R.string.no_driver_polyline), Toast.LENGTH_SHORT).show();
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void exception(int requestCode, int statusCode) {
    hideLoading();
    switch (requestCode) {
      case OrderTask.ORDER_DETAIL:
        // An exception shows the error page with a general HTTP message. failure() below shows the
        // same page but builds its message from statusCode.
        loadErrorPage(mLoadingLayout);
        Toast.makeText(this, getString(R.string.http_exception), Toast.LENGTH_LONG).show();
        break;
      case DriverTask.GET_DRIVER_POLYLINE:
        if (isAppOnForeground()) {
          Toast.makeText(this, getString(R.string.http_exception), Toast.LENGTH_SHORT).show();
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void failure(int requestCode, int statusCode) {
    hideLoading();
    switch (requestCode) {
      case OrderTask.ORDER_DETAIL:
        loadErrorPage(mLoadingLayout);
        Toast.makeText(this, codeToString(statusCode), Toast.LENGTH_LONG).show();
        break;
      case DriverTask.GET_DRIVER_POLYLINE:
        if (isAppOnForeground()) {
          Toast.makeText(this, codeToString(statusCode), Toast.LENGTH_SHORT).show();
        }
        break;
      default:
        break;
    }
  }
}
