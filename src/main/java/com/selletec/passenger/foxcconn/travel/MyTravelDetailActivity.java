/*
 * Shows one order, identified by the "orderId" int extra, and offers the actions its status
 * allows. Each onResume and retry fetches the order through requestOrderDetail. On success the
 * OrderDetail is stored, and initOrderView fills the views and shows or hides sections by status.
 * The cancel control does not act on the displayed data: it sets loading and refetches, and
 * success then hands the fresh status to changeStatus. Handlers that read orderDetail depend on an
 * earlier successful response, because the field is null until then.
 */
package com.selletec.passenger.foxcconn.travel;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.selletec.adapters.CommonAdapter;
import com.selletec.adapters.FeeItemAdapter;
import com.selletec.entities.OrderDetail;
import com.selletec.network.HttpCallback;
import com.selletec.network.routes.OrderTask;
import com.selletec.passenger.foxcconn.R;
import com.selletec.passenger.foxcconn.base.BaseActivity;
import com.selletec.passenger.foxcconn.driver.ComplainActivity;
import com.selletec.passenger.foxcconn.pay.RateActivity;
import com.selletec.passenger.foxcconn.widget.SetLevelStarView;
import com.selletec.utils.GlideCircleImage;
import com.selletec.utils.ValueConverter;
import com.selletec.view.PageLoadingLayout;
import com.selletec.widget.CommonListView;
import com.selletec.widget.dialog.NormalDialog;

import java.util.HashMap;
import java.util.Map;

import ld.app.dialog.listener.OnBtnClickL;

public class MyTravelDetailActivity extends BaseActivity implements HttpCallback {
    @BindView(R.id.tittle_text_view)
    TextView tittleText;
    @BindView(R.id.tittle_text_right_button)
    TextView rightBt;
    @BindView(R.id.my_travel_detail_car_number)
    TextView myTravelDetailCarNumber;
    @BindView(R.id.my_travel_detail_driver_name)
    TextView myTravelDetailDriverName;
    @BindView(R.id.my_travel_detail_driver_image)
    ImageView myTravelDetailDriverImage;
    @BindView(R.id.my_travel_start_address)
    TextView myTravelStartAddress;
    @BindView(R.id.my_travel_start_time)
    TextView myTravelStartTime;
    @BindView(R.id.my_travel_end_address)
    TextView myTravelEndAddress;
    @BindView(R.id.my_travel_detail_advice)
    TextView myTraveAdvice;
    @BindView(R.id.my_travel_phone)
    ImageView phoneImage;
    @BindView(R.id.my_travel_layout)
    RelativeLayout travelLayout;
    @BindView(R.id.my_travel_detail_notice)
    TextView noticeText;
    @BindView(R.id.my_travel_detail_status)
    TextView myTravelDetailStatus;
    @BindView(R.id.my_travel_detail_time)
    TextView myTravelDetailTime;
    @BindView(R.id.my_travel_detail_fee_list)
    CommonListView feeListView;
    @BindView(R.id.detail_loadingLayout)
    PageLoadingLayout mLoadingLayout;

    @BindView(R.id.mytravel_remark_value)
    TextView remarkTv;
    @BindView(R.id.mytravel_remark_isback)
    TextView isBackTv;
    @BindView(R.id.travel_detail_ordernumber)
    TextView orderNumberTv;

    @BindView(R.id.rating_bar) AppCompatRatingBar ratingBar;
    @BindView(R.id.travel_detail_context) TextView conTv;

    @BindView(R.id.travel_detail_advice) LinearLayout adviceLayout;
    @BindView(R.id.driver_level_layout) LinearLayout levelLayout;

    @BindView(R.id.my_travel_modify_order) TextView myTravelModifyOrder;

    @BindView(R.id.mytravel_remark_guiji) RelativeLayout guijiLayout;
    @BindView(R.id.mytravel_guiji_tv) TextView guijiTv;

    private CommonAdapter<Map> mAdapter;

    private static final int PHONE_PERMISSION_REQUEST_CODE=10001;

    /**
     * Replaced on each ORDER_DETAIL success; read by initOrderView and by every action handler.
     */
    private OrderDetail orderDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_travel_detail);
        ButterKnife.bind(this);
        initView();

    }

    void initView(){
        tittleText.setText(getString(R.string.journey_detail));
        ratingBar.setIsIndicator(true);
    }

    @OnClick(R.id.my_travel_modify_order)
    void modifyOrder(){
        // Only status 1 opens ModifyOrderActivity; for other statuses the tap does nothing.
        // initOrderView shows this control for status 1 and hides it for 6, 7, 0 and 13.
        if(orderDetail.getStatus()==1){
            Intent intent = new Intent(MyTravelDetailActivity.this, ModifyOrderActivity.class);
            intent.putExtra("order_id",orderDetail.getOrderId());
            startActivity(intent);
        }
    }

    @OnClick(R.id.my_travel_detail_context)
    void advice(){
        // onResume refetches when this screen returns, so the layout then matches the order's
        // status at that time.
        Intent intent = new Intent(MyTravelDetailActivity.this, RateActivity.class);
        intent.putExtra("order_id", orderDetail.getOrderId());
        startActivity(intent);
    }
    //取消行程
    @OnClick(R.id.my_travel_detail_cancel)
    void cancelOrder() {
        // Refetches rather than trusting the shown status, so changeStatus decides on fresh data.
        // loading tells success that this reply should trigger changeStatus.
        showLoading();
        loading = true;
        requestOrderDetail();
    }

    /**
     * Set only by cancelOrder and cleared by changeStatus and every error callback, so later
     * refreshes only re-render.
     */
    boolean loading = false;
    /**
     * Status 1 or 2 opens CancelOrderActivity with the cancel fee and order id. Status 7 or 0
     * opens ComplainActivity with the order and driver ids. Status 6 asks the user to rate before
     * complaining, and any other status shows a "not allowed" toast.
     */
    private void changeStatus(){
        loading = false;
        if (orderDetail.getStatus() == 1 || orderDetail.getStatus() == 2) {
            Intent intent = new Intent(this, CancelOrderActivity.class);
            intent.putExtra("fee", orderDetail.getCancelFee());
            intent.putExtra("orderId", orderDetail.getOrderId());
            startActivity(intent);
        } else if (orderDetail.getStatus() == 7 || orderDetail.getStatus() == 0) {
            Intent intent = new Intent(this, ComplainActivity.class);
            intent.putExtra("orderId", orderDetail.getOrderId());
            intent.putExtra("driverId",orderDetail.getDriverId());
            startActivity(intent);
        } else if (orderDetail.getStatus() == 6) {
            ShowToast("请先评价后再投诉");
        } else {
            ShowToast("订单当前状态不允许该操作");
        }
    }

    //查看行程轨迹
    @OnClick(R.id.mytravel_remark_guiji)
    void showTrack() {
        Intent intent = new Intent(this, TravelTracklActivity.class);
        // The id is sent as a String built from the launch extra, so 42 becomes "42" and a missing
        // extra becomes "-1"; the two endpoints come from orderDetail.
        intent.putExtra("order_id", "" + getIntent().getIntExtra("orderId", -1));
        intent.putExtra("depLatLng", orderDetail.getDepLatLng());
        intent.putExtra("desLatLng", orderDetail.getDesLatLng());
        startActivity(intent);
    }

    //点击拨打司机电话
    @OnClick(R.id.my_travel_phone)
    public void call() {
        // A null or empty driver phone means the tap is ignored; otherwise a confirmation dialog
        // appears before any call.
        String phone = orderDetail.getDriverPhone();
        if (phone != null && !phone.equals("")) {
            callPhone(phone);
        }
    }

    public void copyOrderId(View view) {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies whatever orderNumberTv currently shows, which initOrderView sets from the order's
        // sn.
        cm.setText(orderNumberTv.getText().toString());
        ShowToast("订单编号复制成功", Toast.LENGTH_SHORT);
    }

    /**
     * @param phone 司机手机号码
     * 对话框拨打电话
     */
    private void callPhone(final String phone) {
        // The first button only dismisses the dialog; the second calls takePhone and then
        // dismisses. Cancelling and touch-outside are off, so these buttons are the only way to
        // close it.
        final NormalDialog dialog = new NormalDialog(MyTravelDetailActivity.this);
        dialog.dividerColor(0xFF1E82D2);
        dialog.content("是否拨打司机电话？").style(0)
                .titleTextSize(23)
                .dividerColor(0xFF1E82D2)
                .titleTextColor(0xFF1E82D2)
                .btnNum(2).titleLineColor(0xFF1E82D2);
        dialog.btnText(getString(R.string.cancel), getString(R.string.confirm));
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }

        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                takePhone(phone);
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    @OnClick(R.id.tittle_text_left_button)
    void back(){
        finish();
    }

    /**
     * Runs after every successful fetch; views set in only some branches keep values from an
     * earlier call.
     */
    void initOrderView(){
        orderNumberTv.setText(""+orderDetail.getSn());
        // Prefers the actual departure time and falls back to the appointed start when long2Time
        // gives null or "". The destination time and appointed end time fill myTravelStartTime the
        // same way.
        String start_time = ValueConverter.long2Time(orderDetail.getDepartureTime());
        if(start_time!=null&&!start_time.equals("")){
            myTravelDetailTime.setText(start_time);
        }else{
            myTravelDetailTime.setText(ValueConverter.long2Time(orderDetail.getAppointStartTime()));
        }
        String end_time = ValueConverter.long2Time(orderDetail.getDestinationTime());
        if(end_time!=null&&!end_time.equals("")){
            myTravelStartTime.setText(end_time);
        }else{
            myTravelStartTime.setText(ValueConverter.long2Time(orderDetail.getAppointEndTime()));
        }
        myTravelStartAddress.setText(orderDetail.getDeparture());
        myTravelEndAddress.setText(orderDetail.getDestination());
        // The status is used directly as an array index, so order_status needs at least 14 entries
        // for status 13 to display.
        myTravelDetailStatus.setText(getResources().getStringArray(R.array.order_status)[orderDetail.getStatus()]);
        // A null or empty fee list sets no adapter, so any adapter from an earlier response stays.
        if(orderDetail.getFeeList()!=null&&orderDetail.getFeeList().size()>0) {
            FeeItemAdapter feeItemAdapter = new FeeItemAdapter(MyTravelDetailActivity.this, orderDetail.getFeeList());
            feeListView.setAdapter(feeItemAdapter);
        }
        /**
         * 初始化留言数据
         */
        String remark = orderDetail.getRemark();
        if(remark!=null&&!remark.equals("")){
            remarkTv.setText(remark);
        }else{
            remarkTv.setText("");
        }
        // Only 0 and 1 set a label; any other value leaves the text unchanged.
        int backflag = orderDetail.getBackFlag();
        if(backflag==0){
            isBackTv.setText(getString(R.string.one_way));
        }else if(backflag==1){
            isBackTv.setText(getString(R.string.is_double_journey));
        }

        // Statuses 2 to 4 only hide the track label, and 5 only shows it. Those statuses leave the
        // other sections as the layout or a previous call left them, while 1, 6, 7, 0 and 13 set
        // the main sections explicitly.
        switch (orderDetail.getStatus()){
            case 1:
                rightBt.setText(getString(R.string.cancel_journey));
                noticeText.setText(getString(R.string.order_status_wait_string));
                travelLayout.setVisibility(View.VISIBLE);
                myTraveAdvice.setVisibility(View.GONE);
                noticeText.setVisibility(View.VISIBLE);
                myTravelModifyOrder.setVisibility(View.VISIBLE);
                adviceLayout.setVisibility(View.GONE);
                feeListView.setVisibility(View.GONE);
                guijiTv.setVisibility(View.GONE);
                break;
            case 2:
            case 3:
            case 4:
                guijiTv.setVisibility(View.GONE);
                break;
            case 5:
                guijiTv.setVisibility(View.VISIBLE);
                break;
            case 6:
                rightBt.setText(getString(R.string.complaint));
                myTraveAdvice.setText("去评价");
                myTraveAdvice.setVisibility(View.VISIBLE);
                travelLayout.setVisibility(View.GONE);
                noticeText.setVisibility(View.GONE);
                myTravelModifyOrder.setVisibility(View.GONE);
                adviceLayout.setVisibility(View.GONE);
                feeListView.setVisibility(View.VISIBLE);
                guijiTv.setVisibility(View.VISIBLE);
                break;
            case 7:
                rightBt.setText(getString(R.string.complaint));
                ratingBar.setRating(orderDetail.getStar());
                conTv.setText(orderDetail.getContent());
                myTraveAdvice.setVisibility(View.GONE);
                travelLayout.setVisibility(View.GONE);
                noticeText.setVisibility(View.GONE);
                myTravelModifyOrder.setVisibility(View.GONE);
                adviceLayout.setVisibility(View.VISIBLE);
                feeListView.setVisibility(View.VISIBLE);
                guijiTv.setVisibility(View.VISIBLE);
                break;
            case 0:
                rightBt.setText(getString(R.string.complaint));
                noticeText.setText(getString(R.string.order_status_cancel_string));
                myTraveAdvice.setVisibility(View.GONE);
                travelLayout.setVisibility(View.VISIBLE);
                noticeText.setVisibility(View.VISIBLE);
                myTravelModifyOrder.setVisibility(View.GONE);
                adviceLayout.setVisibility(View.GONE);
                feeListView.setVisibility(View.GONE);
                guijiTv.setVisibility(View.GONE);
                break;
            case 13:
                rightBt.setVisibility(View.GONE);
                conTv.setText(orderDetail.getContent());
                myTraveAdvice.setVisibility(View.GONE);
                travelLayout.setVisibility(View.GONE);
                noticeText.setVisibility(View.GONE);
                myTravelModifyOrder.setVisibility(View.GONE);
                int star = orderDetail.getStar();
                // For status 13, a star value of zero or more shows the review block with that
                // rating; a negative value hides it.
                if(star>=0) {
                    ratingBar.setRating(orderDetail.getStar());
                    adviceLayout.setVisibility(View.VISIBLE);
                }else{
                    adviceLayout.setVisibility(View.GONE);
                }
                feeListView.setVisibility(View.VISIBLE);
                guijiTv.setVisibility(View.VISIBLE);
                break;
        }
        // The avatar is loaded through the application context, and only when running on the main
        // thread.
        if(Util.isOnMainThread()){
            Glide.with(this.getApplicationContext())
                    .load(orderDetail.getAvatar()).transform(new GlideCircleImage(this))
                    .placeholder(R.mipmap.ic_driver).into(myTravelDetailDriverImage);
        }

        myTravelDetailDriverName.setText(orderDetail.getDriverName());
        myTravelDetailCarNumber.setText(orderDetail.getCarNumber());
        // Existing children are removed because this method runs after every fetch and setLevel
        // receives the same layout each time.
        if(levelLayout.getChildCount()>0){
            levelLayout.removeAllViews();
        }
        SetLevelStarView.setLevel(this,orderDetail.getScore(),levelLayout);
    }

    @Override
    protected void onResume() {
        // Refetching on each resume means that returning from the cancel, rate, complain or modify
        // screens shows the order as it is now.
        super.onResume();
        showLoading();
        requestOrderDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void takePhone(String phone) {
        Intent intentphone = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        // Only checks CALL_PHONE and never requests it. Without it a toast points the user to
        // settings; with it, ACTION_CALL dials at once.
        int permission = ActivityCompat.checkSelfPermission(this,
                 Manifest.permission.CALL_PHONE);
         if (permission != PackageManager.PERMISSION_GRANTED) {
         ShowToast("无通话权限，请前往设置添加权限",Toast.LENGTH_LONG);
         }else {
             startActivity(intentphone);
         }
    }

    @Override
    public void startNetworkRequestAgain(Object... param) {
        showLoading();
        requestOrderDetail();
    }
    private void requestOrderDetail() {
        Map<String, Object> params = new HashMap<>();
        // Sends the stored user_id and the launch "orderId", each -1 when absent; the reply
        // arrives with code ORDER_DETAIL.
        params.put("user_id", getSharedPreferences("andaAccount", Context.MODE_PRIVATE).getInt("user_id", -1));
        params.put("order_id", getIntent().getIntExtra("orderId",-1));
        params.toString();
        OrderTask.orderDetail(this, params, OrderTask.ORDER_DETAIL, this);
    }

    /**
     * The view is redrawn and the page marked as loaded before changeStatus runs, so a cancel tap
     * refreshes the screen first and then routes to the chosen action.
     */
    @Override
    public void success(int code, Object obj) {
        hideLoading();
        switch (code){
            case OrderTask.ORDER_DETAIL:
                if(orderDetail!=null){
                    orderDetail=null;
                }
                orderDetail = (OrderDetail) obj;
                initOrderView();
                loadSuccessPage(mLoadingLayout);
                if(loading){
                    changeStatus();
                }
                break;
        }
    }

    /**
     * Each error path clears loading so a pending cancel is dropped. fail shows the empty page
     * with the String message, while exception and failure show the error page.
     */
    @Override
    public void fail(int code, Object obj) {
        hideLoading();
        switch (code){
            case OrderTask.ORDER_DETAIL:
                loading = false;
                loadEmptyPage(mLoadingLayout);
                Toast.makeText(MyTravelDetailActivity.this,(String)obj,Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void exception(int code, int exceptionType) {
        hideLoading();
        switch (code){
            case OrderTask.ORDER_DETAIL:
                loading = false;
                loadErrorPage(mLoadingLayout);
                Toast.makeText(MyTravelDetailActivity.this,getString(R.string.http_exception),Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void failure(int code, int statusCode) {
        hideLoading();
        switch (code){
            case OrderTask.ORDER_DETAIL:
                loading = false;
                loadErrorPage(mLoadingLayout);
                Toast.makeText(MyTravelDetailActivity.this,codeToString(statusCode),Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
