/*
 * Collects the details of a ride booking and posts it as an order. On creation it reads the route,
 * distance and duration from the launching intent, fills in default start and end times, and
 * requests an estimated cost and the user's cost codes. The cost-code reply splits the codes into
 * normal and special lists and then requests a default driver, which sets the car type, driver and
 * payment. Each picker screen is started with its own request code, and onActivityResult applies
 * its result, usually clearing the driver and requesting the cost and drivers again. Every server
 * reply comes back through the four HttpCallback methods, keyed by the task constant that started
 * the request.
 */
package com.selletec.passenger.foxcconn;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.selletec.entities.Driver;
import com.selletec.entities.PayType;
import com.selletec.network.HttpCallback;
import com.selletec.network.routes.DriverTask;
import com.selletec.network.routes.OrderTask;
import com.selletec.network.routes.SettingsTask;
import com.selletec.passenger.foxcconn.base.BaseActivity;
import com.selletec.passenger.foxcconn.driver.CarType;
import com.selletec.passenger.foxcconn.driver.SelectDriverActivity;
import com.selletec.passenger.foxcconn.pay.PayRulesActivity;
import com.selletec.passenger.foxcconn.settings.SelectPassengerActivity;
import com.selletec.passenger.foxcconn.settings.SharePersonActivity;
import com.selletec.passenger.foxcconn.widget.CarPickActivity;
import com.selletec.passenger.foxcconn.widget.DatePickActivityNew;
import com.selletec.passenger.foxcconn.widget.PayTypeActivity;
import com.selletec.passenger.foxcconn.widget.RemarkActivity;
import com.selletec.utils.ValueConverter;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookActivity extends BaseActivity implements HttpCallback {
    /**
     * Request codes for startActivityForResult. onActivityResult switches on them, so each must
     * stay distinct.
     */
    private static final int START_TIME_OK = 300;
    private static final int END_TIME_OK = 400;
    private static final int CAR_TYPE_OK = 500;
    private static final int PASSENGER_OK = 600;
    private static final int DRIVER_OK = 700;
    private static final int SHARE_OK = 800;
    private static final int PAY_TYPE_OK = 900;
    private static final int REMARK_OK = 1100;

    /**
     * Filled by ButterKnife.bind in onCreate and null before it, so nothing may write to these
     * views until binding has run.
     */
    @BindView(R.id.book_car_image)ImageView carImage;
    @BindView(R.id.book_start_text)TextView bookStartText;
    @BindView(R.id.book_end_text)TextView bookEndText;
    @BindView(R.id.book_begin_time)TextView bookBeginTime;
    @BindView(R.id.book_end_time)TextView bookEndTime;
    @BindView(R.id.book_pay_company) TextView bookCompanyText;
    @BindView(R.id.book_miles_text)TextView bookMilesText;
    @BindView(R.id.book_price_text)TextView bookPriceText;
    @BindView(R.id.book_car_text)TextView bookCarText;
    @BindView(R.id.book_passenger_name)TextView bookPassengerName;
    @BindView(R.id.book_passenger_phone) TextView bookPassengerPhone;
    @BindView(R.id.book_get_pay_type) TextView bookTypeText;
    @BindView(R.id.book_select_driver)TextView bookSelectDriver;
    @BindView(R.id.book_share_person)TextView bookSharePerson;
    @BindView(R.id.book_remark_text)TextView bookRemarkText;
    @BindView(R.id.book_journey_type) CheckBox journeyTypeCheckBox;
    @BindView(R.id.book_trending_image)ImageView trending_image;
    @BindView(R.id.tittle_text_view) TextView tittleText;
    @BindView(R.id.tittle_text_right_button)
    TextView rightBt;

    /**
     * Route names and points come from the launching intent. Every driver, cost and order request
     * reads the two points.
     */
    private String departureName;
    private String destinationName;
    private LatLng departure;
    private LatLng destination;
    /**
     * The round-trip checkbox doubles and halves this in place, so it holds the whole-journey
     * figure that is shown and sent with cost and order requests.
     */
    private float distance;//at lease one wey;
    /**
     * Set in initData by dividing the intent value by 60 with integer division. For example, 1250
     * becomes 20, and the remainder is dropped.
     */
    private Long duration;// at lease one wey
    /**
     * Taken from the date picker result. END_TIME_OK compares it with duration to reject an end
     * time that is too short.
     */
    private Long interval=0L;//the interval selected
    private double estimatedCost;
    /**
     * Full area codes go into the order and to the driver picker. The driver searches send only
     * the first four characters.
     */
    private String startCode;
    private String endCode;
    private int userId;
    /**
     * -1 means no driver is chosen, and booking is refused while it holds. A change of start time,
     * end time or car type resets it to -1.
     */
    private int driverId=-1;   //defaultValue
    private String userName;
    private String passengerName;
    /**
     * Changed only through inPay. A value of "0" makes the posted order send cost_code "0" and
     * is_corp_travel 0.
     */
    private String payType="1"; // 1:companyPay (defaut),0:selfPay;
    private int carTypeId=CarType.SPECIALCAR;  //1：普通轿车，2：高级轿车，3：普通商务车，4：高级商务车 5.专车
    /**
     * Sent as backflag to the cost, driver and order requests. The checkbox sets it, and an
     * end-time pick with interval 0 sets it as well.
     */
    private int backFlag=0;// 1: return ticket
    /**
     * Holds the id string returned by SharePersonActivity. It is sent unchanged as shareuser.
     */
    private String shareUser="";
    private String passengerPhoneNumber;

    /**
     * Filled on a GET_COST_CODE success. Entries whose type is "1" go to the special list, and all
     * others go to the normal list.
     */
    private List<PayType> userCostCode_Normal=new ArrayList<>();//the default costCode of normal travel
    private List<PayType> userCostCode_Speacial=new ArrayList<>();//the default costCode of speacial travel
    /**
     * Holds the codes shared by the chosen driver and the user's special codes. It is passed to
     * PayTypeActivity as "specialcar_costcode" and rebuilt by getEqualCostCode and by both driver
     * replies.
     */
    ArrayList<String> costCodes=new ArrayList<String>();//the driver's costCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book);
        ButterKnife.bind(this);
        // initTittleBar and initData write to views, so they must follow bind. getUserCostCode
        // goes last because its success starts getDefaultDriver, which needs the cost-code lists
        // filled.
        initTittleBar();
        initData();
        getUserCostCode();
    }
    void initData(){
        // startCode and endCode must be present in the intent, because the driver requests call
        // length() on them.
        Intent intent=getIntent();
        departureName= intent.getStringExtra("departure");
        destinationName= intent.getStringExtra("destination");
        departure=intent.getParcelableExtra("startPoint");
        destination=intent.getParcelableExtra("endPoint");
        distance = ValueConverter.scaleFloat( intent.getFloatExtra("distance",0));
        duration = intent.getLongExtra("duration", 0) / 60;
        startCode=intent.getStringExtra("startCode");
        endCode=intent.getStringExtra("endCode");

        // Account data is read from the "andaAccount" preferences. userId is -1 when no id is
        // stored.
        SharedPreferences sharedPreferences =this.getSharedPreferences("andaAccount",MODE_PRIVATE);
        userId=sharedPreferences.getInt("user_id",-1);
        userName=sharedPreferences.getString("first_name","");
        // The passenger starts as the account user. The posted order_type is 2 while the two names
        // match and 4 once another passenger is picked.
        passengerName=userName;

        passengerPhoneNumber=getPreString("username");

        bookPassengerName.setText(getString(R.string.default_passenger));
        bookPassengerPhone.setText(passengerPhoneNumber);
        bookStartText.setText(departureName);
        bookEndText.setText(destinationName);
        bookMilesText.setText(getString(R.string.about_cost)+ getString(R.string.whole_journey)+distance+ getString(R.string.miles_need)+duration+ getString(R.string.minutes));
        carImage.setImageResource(R.drawable.affair_senior);
        // The begin time is now plus 16 minutes, and the end time is derived from it. Both views
        // must be non-empty before getOrderCost sends anything.
        bookBeginTime.setText(""+getStartTime());
        bookEndTime.setText(""+getEndTime(bookBeginTime.getText().toString()));
        // At this point the cost is estimated for the default car type and a one-way trip, because
        // backFlag is still 0.
        getOrderCost();
    }

    /**
     * 请求服务器，查询符合条件的司机
     * @param page  loading page ,from 1;
     */
    void requestData(int page) {

        // Asks for drivers that match the current car type, route, round-trip flag and time
        // window. The reply arrives in success under GET_POINT_DRIVER, which may preselect a
        // driver and payment.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", userId);
        params.put("search_param", "");
        params.put("car_type_id",carTypeId);
        params.put("dep_longitude", departure.longitude);
        params.put("dep_latitude", departure.latitude);
        params.put("des_longitude", destination.longitude);
        params.put("des_latitude", destination.latitude);
        params.put("backflag", backFlag);
        // Times are converted from the "yyyy-MM-dd HH:mm" text in the views, so those views must
        // always hold text in that pattern.
        params.put("starttime", ValueConverter.time2stamp(bookBeginTime.getText().toString()));
        params.put("endtime", ValueConverter.time2stamp(bookEndTime.getText().toString()));
        //筛选可用司机,0为不筛选,前台不做司机筛选
        params.put("driver_id", 0);
        params.put("page",page);

        // Only the first four characters of each area code are sent. For example, "440305" becomes
        // "4403", and a code of four characters or fewer is kept as it is.
        String 	cityCode=startCode;
        if (cityCode.length()>4)
        {
            cityCode=cityCode.substring(0, 4);
        }
        String 	endCodes=endCode;
        if (endCodes.length()>4)
        {
            endCodes=endCodes.substring(0, 4);
        }
        params.put("area_code", cityCode);
        params.put("des_area_code", endCodes);
        // Each request opens the loading indicator. Every callback closes it first.
        showLoading();
        DriverTask.getPointDriver(this, params, DriverTask.GET_POINT_DRIVER, this);
    }

    void getDefaultDriver(){
        // This is the same query as requestData, but without car_type_id and page. The server's
        // reply, under GET_POINT_DEFAULTDRIVER, decides carTypeId.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", userId);
        params.put("search_param", "");
        params.put("dep_longitude", departure.longitude);
        params.put("dep_latitude", departure.latitude);
        params.put("des_longitude", destination.longitude);
        params.put("des_latitude", destination.latitude);
        params.put("backflag", backFlag);
        params.put("starttime", ValueConverter.time2stamp(bookBeginTime.getText().toString()));
        params.put("endtime", ValueConverter.time2stamp(bookEndTime.getText().toString()));
        //0 可略过 因为不需要筛选
        params.put("driver_id", 0);

        String 	cityCode=startCode;
        if (cityCode.length()>4)
        {
            cityCode=cityCode.substring(0, 4);
        }
        String 	endCodes=endCode;
        if (endCodes.length()>4)
        {
            endCodes=endCodes.substring(0, 4);
        }
        params.put("area_code", cityCode);
        params.put("des_area_code", endCodes);
        showLoading();
        params.toString();
        DriverTask.getDefaultDriver(this, params, DriverTask.GET_POINT_DEFAULTDRIVER, this);
    }
    private String getStartTime()
    {
        // Adds 960000 ms (16 minutes) to the current time and drops the seconds, so 09:50 gives
        // 10:06. This keeps the default past the 10-minute minimum that booking enforces.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date currentDate = new Date();
        int s=1000 * 60 * 16;
        long sl=currentDate.getTime() + s;//在上面时间上加16分钟
        Date newData=new Date(sl);
        String time = sdf.format(newData);
        return time;
    }
    private String dateToStringTime(Date date){
        // Uses the same pattern as getStartTime, so every time shown has one format that
        // time2stamp can read.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(date);
    }
    /*
    *
    * @param startTime 预约开始时间
    * @return 返回预约结束时间：开始时间 + 预计时长 + 31 分钟
    * */
    public String getEndTime(String startTime){
        // startTime must be in the pattern the views use, because the result depends on the parsed
        // date.
        Date startDate =ValueConverter.strToDate(startTime);
        // For example, with duration 20 a start of 10:06 gives 10:57. After the round-trip
        // doubling, duration 40 adds 71 minutes instead.
        long s = (duration+30+1)*60*1000; //单程预计用时需要+1
        Date normal=new Date(startDate.getTime()+s);
        String time=dateToStringTime(normal);
        return  time;
    }
    void initTittleBar(){
        tittleText.setText(getString(R.string.begin_book));
        rightBt.setText(getString(R.string.price_rule));
    }
    public void getUserCostCode(){
        // Reads user_id from preferences again instead of using the field. The reply is handled
        // under GET_COST_CODE in the callbacks.
        SharedPreferences sharedPreferences =this.getSharedPreferences("andaAccount",MODE_PRIVATE);
        int userId=sharedPreferences.getInt("user_id",-1);
        SettingsTask.getCostCode(this,userId,SettingsTask.GET_COST_CODE,this);
    }
    @OnClick(R.id.tittle_text_right_button)
    void payRules(){
        Intent  intent=new Intent(this,PayRulesActivity.class);
        startActivity(intent);
    }

    /**
     * 往返程选择监听
     */
    @OnCheckedChanged(R.id.book_journey_type)
    void onCheckChanged(CompoundButton checkBox,boolean isChecked){
        // Doubling and halving in place depends on the checks alternating. For example, 12.5
        // becomes 25.0 and then 12.5 again, and duration 21 becomes 42 and then 21.
        if(isChecked){
            //往返程
            distance*=2;
            duration*=2;
            backFlag=1;
            // The end time is computed after doubling, so it covers the round trip's longer
            // duration.
            String time=getEndTime(bookBeginTime.getText().toString());
            trending_image.setVisibility(View.VISIBLE);
            bookEndTime.setVisibility(View.VISIBLE);
            bookEndTime.setText("");
            bookEndTime.setText(time);

        }else {
            //单程
            distance/=2;
            duration/=2;
            // Ticking the round-trip box sets backFlag to 1. Going back to one way clears it.
            backFlag=0;
            trending_image.setVisibility(View.GONE);
            bookEndTime.setVisibility(View.GONE);
        }
        // Recomputed in both branches, so the end time, even when hidden on a one-way trip,
        // matches the current duration.
        bookEndTime.setText(""+getEndTime(bookBeginTime.getText().toString()));
        bookMilesText.setText(getString(R.string.about_cost)+ getString(R.string.whole_journey)+distance+ getString(R.string.miles_need)+duration+ getString(R.string.minutes));
        // New drivers and a new cost are requested for the changed distance. The driver reply may
        // replace the current driver and payment.
        requestData(1);
        getOrderCost();
    }
    @OnClick(R.id.book_action_btn)
    void onBookActionBtClick(){
        // The checks run in order: both times present, a driver chosen, the begin time at least 10
        // minutes ahead, and a cost code shown. Each failure shows a toast and posts nothing.
        if(checkTime())
        {
            if(driverId==-1){
                ShowToast(""+getString(R.string.no_selectdriver),Toast.LENGTH_SHORT);
            }else {
                // A 13-digit millisecond count keeps its first 10 digits, which gives whole
                // seconds. The checks below assume the begin-time stamp uses that same unit.
                long curTime=System.currentTimeMillis();
                String time=String.valueOf(curTime);
                if (time.length()> 10){
                    curTime=Integer.parseInt(time.substring(0, 10));

                }
                long appoint_tiem=ValueConverter.time2stamp(bookBeginTime.getText().toString());
                // A past time is refused, and so is one less than 600 seconds (10 minutes) ahead
                // of now.
                if (appoint_tiem<curTime){
                    ShowToast(""+getString(R.string.timeout_select),Toast.LENGTH_LONG);
                }else if (appoint_tiem<curTime+10*60){
                    ShowToast(getString(R.string.orderpage_timeout),Toast.LENGTH_LONG);
                } else{
                // The cost code is taken from the displayed text. In self pay that text is the
                // self-pay label, and the "0" check then replaces it with "0".
                String costCode = bookTypeText.getText().toString().trim();
                if (costCode == null || "".equals(costCode)) {
                    ShowToast("" + getString(R.string.cost_code_empty), Toast.LENGTH_LONG);
                } else {
                    if (payType.equals("0")) {
                        costCode = "0";
                    }

                    // The order is built from the current fields and view texts, so it carries the
                    // latest estimated cost, duration and distance.
                    RequestParams params = new RequestParams();
                    params.put("user_id", userId);
                    params.put("departure", departureName);
                    params.put("dep_longitude", departure.longitude);
                    params.put("dep_latitude", departure.latitude);
                    params.put("destination", destinationName);
                    params.put("des_longitude", destination.longitude);
                    params.put("des_latitude", destination.latitude);
                    params.put("appoint_time", ValueConverter.time2stamp(bookBeginTime.getText().toString()));
                    params.put("appointEndTime", ValueConverter.time2stamp(bookEndTime.getText().toString()));

                    params.put("passenger_name", passengerName);
                    params.put("passenger_phone", passengerPhoneNumber);
                    params.put("car_type_id", carTypeId);
                    params.put("is_corp_travel", payType.equals("0") ? 0 : 1);
                    params.put("driver_id", driverId);
                    params.put("cost_code", costCode);
                    params.put("shareuser", shareUser);
                    params.put("backflag", backFlag);//backflag =0 or 1
                    params.put("estimatedcost", estimatedCost);
                    params.put("estimatedtime", duration);
                    params.put("estimateddistance", distance);
                    // 2 is sent while the passenger is the account user, and 4 otherwise.
                    params.put("order_type", userName.equals(passengerName)?2:4);
                    params.put("remarks", bookRemarkText.getText().toString());
                    // The full area codes are sent here, not the four-character prefixes used in
                    // the driver searches.
                    params.put("area_code", startCode);
                    params.put("endarea_code", endCode);
                    // On success the activity shows the booking toast and finishes.
                    OrderTask.addOrder(this, params, OrderTask.POST_ORDER, this);
                }
            }
            }
        }
    }

    @OnClick(R.id.book_car_type)
    void setCarType(){
        // The picked car's name, seats and id return under CAR_TYPE_OK.
        Intent intent=new Intent(this,CarPickActivity.class);
        startActivityForResult(intent,CAR_TYPE_OK);
    }

    @OnClick(R.id.book_get_pay_type)
    void getPayType(){
        // The picker receives the car type and the driver-matched special codes. Its result is
        // applied only when a costcode extra comes back.
        Intent intent=new Intent(this,PayTypeActivity.class);
        intent.putExtra("car_type",carTypeId);
        intent.putExtra("specialcar_costcode",costCodes);
        startActivityForResult(intent,PAY_TYPE_OK);
    }
    @OnClick(R.id.book_begin_time_layout)
    void setBookBeginTime(){
        // flag 1 asks for a begin time and flag 2 for an end time. Both current times are passed
        // either way.
        Intent intent=new Intent(this,DatePickActivityNew.class);
        intent.putExtra("dateB",bookBeginTime.getText().toString());
        intent.putExtra("dateE",bookEndTime.getText().toString());
        intent.putExtra("flag",1);
        startActivityForResult(intent,START_TIME_OK);
    }
    @OnClick(R.id.book_end_time_layout)
    void setBookEndTime(){
        Intent intent=new Intent(this,DatePickActivityNew.class);
        intent.putExtra("dateB",bookBeginTime.getText().toString());
        intent.putExtra("dateE",bookEndTime.getText().toString());
        // The end-time picker also gets the duration, so it can judge a minimum span.
        intent.putExtra("duration",duration);
        intent.putExtra("flag",2);
        startActivityForResult(intent,END_TIME_OK);
    }
    @OnClick(R.id.book_passenger_layout)
    void changePassenger(){
        // The name and phone return under PASSENGER_OK and replace the account defaults.
        Intent intent=new Intent(this,SelectPassengerActivity.class);
        startActivityForResult(intent,PASSENGER_OK);
    }
    @OnClick(R.id.book_select_driver_layout)
    void selectDriver(){
        // A driver can be picked only when both times are filled. The picker receives the same
        // search criteria as requestData, with full area codes.
        if (checkTime()) {
            Intent intent = new Intent(this, SelectDriverActivity.class);
            intent.putExtra("userId", userId);
            intent.putExtra("carTypeId", carTypeId);
            intent.putExtra("dep_lat", departure.latitude);
            intent.putExtra("dep_lng", departure.longitude);
            intent.putExtra("des_lat", destination.latitude);
            intent.putExtra("des_lng", destination.longitude);
            intent.putExtra("back_flag", backFlag);
            intent.putExtra("startTime", ValueConverter.time2stamp(bookBeginTime.getText().toString()));
            intent.putExtra("endTime", ValueConverter.time2stamp(bookEndTime.getText().toString()));
            intent.putExtra("area_code", startCode);
            intent.putExtra("des_area_code", endCode);
            startActivityForResult(intent, DRIVER_OK);
        }
    }
    @OnClick(R.id.book_share_person_layout)
    void selectShare(){
        Intent intent=new Intent(this,SharePersonActivity.class);
        // flag 1 is passed to the share picker. The chosen names and ids return under SHARE_OK.
        intent.putExtra("flag",1);
        startActivityForResult(intent,SHARE_OK);
    }
    @OnClick(R.id.book_remark_layout)
    void inputRemark(){
        Intent intent=new Intent(this,RemarkActivity.class);
        // The current remark is passed in, so the editor opens with it.
        intent.putExtra("remark",bookRemarkText.getText().toString());
        startActivityForResult(intent,REMARK_OK);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, and the booking keeps its current values.
        if (resultCode==RESULT_OK ){

            switch (requestCode){
                case START_TIME_OK:
                    //begin time
                    bookBeginTime.setText(data.getStringExtra("date"));
                    driverId=-1;
                    interval=data.getLongExtra("interval",0);
                    bookEndTime.setText(getEndTime(data.getStringExtra("date")));
                    bookSelectDriver.setText(getString(R.string.choose_able_driver));
                    getOrderCost();
                    requestData(1);
                    break;
                case END_TIME_OK:
                    //end time
                    driverId=-1;
                    interval=data.getLongExtra("interval",0);
                    bookSelectDriver.setText(getString(R.string.choose_able_driver));
                    // A non-zero interval shorter than duration is refused. For example, duration
                    // 40 and interval 30 show the error, uncheck the round trip, and leave the old
                    // end time in place.
                    if (interval !=0){
                        if (duration >interval){
                            ShowToast(getString(R.string.time_error3),Toast.LENGTH_SHORT);
                            journeyTypeCheckBox.setChecked(false);
                            break;
                        }
                    }else {
                        // An interval of 0 also marks a return trip (backflag 1), as ticking the
                        // round-trip box does, before the picked end time is taken.
                        backFlag=1;
                    }
                    bookEndTime.setText(data.getStringExtra("date"));
                    getOrderCost();
                    requestData(1);
                    break;
                case CAR_TYPE_OK:// car type
                    // A missing carId gives -1, and setCarImage then clears the image. Missing
                    // seats give 0, which leaves no seat suffix.
                    String carType=data.getStringExtra("carName");
                    int carSeats=data.getIntExtra("seats",0);
                    carTypeId=data.getIntExtra("carId",-1);
                    setCarImage(carSeats);
                    driverId=-1;
                    bookSelectDriver.setText(getString(R.string.choose_able_driver));
                    getOrderCost();
                    requestData(1);
                    break;
                case PASSENGER_OK: //passenger
                    // This replaces the account defaults, so order_type becomes 4 when the name
                    // differs from userName.
                    passengerName=data.getStringExtra("name");
                    passengerPhoneNumber=data.getStringExtra("phone");
                    bookPassengerName.setText(passengerName);
                    bookPassengerPhone.setText(passengerPhoneNumber);
                    break;
                case DRIVER_OK:  // driver
                    // A missing driverId gives 0, not -1, so booking is allowed afterwards. For a
                    // special car the payment becomes the matched code, or self pay when nothing
                    // matches.
                    driverId=data.getIntExtra("driverId",0);
                    bookSelectDriver.setText(data.getStringExtra("driverName"));
                    if (carTypeId==CarType.SPECIALCAR) {
                        String[] driverCostCodeArray = data.getStringArrayExtra("driverCostCode");
                        PayType driverCostCode=getEqualCostCode(driverCostCodeArray);
                        inPay(driverCostCode);
                    }
                    break;
                case SHARE_OK: // share person
                    // Only these two fields change. The driver and cost are not requested again.
                    bookSharePerson.setText(data.getStringExtra("userNames"));
                    shareUser=data.getStringExtra("userIds");
                    break;
                case PAY_TYPE_OK: // payway
                    // A null costcode leaves the current payment unchanged. Otherwise a PayType is
                    // built from the extras, with companyid defaulting to -1.
                    if (data.getStringExtra("costcode") !=null) {
                        PayType payType = new PayType();
                        payType.setCostCode(data.getStringExtra("costcode"));
                        payType.setCompanyId(data.getIntExtra("companyid", -1));
                        payType.setPayType(data.getStringExtra("paytype"));
                        inPay(payType);
                    }
                    break;
                case REMARK_OK: //remark
                    bookRemarkText.setText(data.getStringExtra("remark"));
                    break;

            }
        }
    }

    /**
     * The user's special codes form the outer loop and the driver's codes the inner loop, so
     * costCodes lists the matches in the user's order and the last match is returned. For example,
     * user [A,B,C] and driver [C,A] give [A,C] and return C. When nothing matches, null is
     * returned.
     */
    private PayType getEqualCostCode(String[] array){
        PayType payType=null;
        costCodes.clear();
        for (int i = 0; i < userCostCode_Speacial.size(); i++) {
            for (String code:array) {
                if(userCostCode_Speacial.get(i).getCostCode().equals(code)){
                      costCodes.add(userCostCode_Speacial.get(i).getCostCode());
                      payType=userCostCode_Speacial.get(i);
                }
            }
        }
        return  payType;
    }

    private void  setCarImage(int carSeats){
        // A non-zero seat count adds a suffix, so 7 gives "(7座)". An unknown type clears the image
        // and leaves the previous label text.
        String seatInfo="";
        if (carSeats !=0 ){
            seatInfo="("+carSeats+"座)";
        }
        if (carTypeId==CarType.CAR_ORDINARY){
            bookCarText.setText("普通轿车"+seatInfo);
            carImage.setImageResource(R.drawable.car_ordinary);
        }else if(carTypeId==CarType.CAR_SENIOR){
            bookCarText.setText("高级轿车"+seatInfo);
            carImage.setImageResource(R.drawable.car_senior);
        }else if(carTypeId==CarType.AFFAIR_ORDINARY){
            bookCarText.setText("普通商务车"+seatInfo);
            carImage.setImageResource(R.drawable.affair_ordinary);
        }else if(carTypeId==CarType.AFFAIR_SENIOR){
            bookCarText.setText("高级商务车"+seatInfo);
            carImage.setImageResource(R.drawable.affair_senior);
        }else if(carTypeId==CarType.SPECIALCAR){
            bookCarText.setText("专车"+seatInfo);
            carImage.setImageResource(R.drawable.specialcar);
        }else{
            carImage.setImageResource(0);
        }
    }

    //下单界面自动 对支付方式和成本代码赋值
    public void inPay(PayType payType){
        if (payType!=null){
            this.payType=payType.getPayType();

            if(this.payType.equals("0")){
                bookCompanyText.setVisibility(View.GONE);
            }else {
                bookCompanyText.setVisibility(View.VISIBLE);
            }
            bookTypeText.setText(payType.getCostCode());
        }else{
            this.payType="0";
            bookCompanyText.setVisibility(View.GONE);
            bookTypeText.setText(getString(R.string.self_pay));
        }
    }
    //unattainable paytype or payType is null(maybe timeout)
    public PayType personPay(){
        // Builds a self-pay PayType with companyId -1 and payType "0", whose code is the self-pay
        // label. The cost-code callbacks, and some driver failures, fall back to it.
        PayType payType=new PayType();
        payType.setCompanyId(-1);
        payType.setCostCode(getString(R.string.self_pay));
        payType.setPayType("0");
        return payType;
    }

    @OnClick(R.id.tittle_text_back_button)
    void back(){
        finish();
    }

    /**
     * 计算订单预计费用
     */
    void getOrderCost(){
        // Sends nothing while either time view is empty. The reply, under GET_ORDER_COS, sets
        // estimatedCost, which the posted order carries.
        if (!bookBeginTime.getText().toString().isEmpty() && !bookEndTime.getText().toString().isEmpty()) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", userId);
        params.put("car_type_id", carTypeId);
            params.put("estimate_distance", distance);
            params.put("estimate_time", duration);
            params.put("start_time", ValueConverter.time2stamp(bookBeginTime.getText().toString()));
        params.put("end_time", ValueConverter.time2stamp(bookEndTime.getText().toString()));
        params.put("backflag", backFlag);//backflag =0 or 1
        showLoading();
        OrderTask.getOrderCos(this, params, OrderTask.GET_ORDER_COS, this);
    }
    }

    boolean checkTime(){
        // Shows a toast for the first empty time, checking the begin time before the end time.
        if(bookBeginTime.getText().toString().isEmpty()) {
            ShowToast(getString(R.string.no_start_time),Toast.LENGTH_SHORT);
            return false;
        }else if(bookEndTime.getText().toString().isEmpty()){
            ShowToast(getString(R.string.no_end_time),Toast.LENGTH_SHORT);
            return false;
        }else{
            return true;
        }
    }

    @Override
    public void success(int requestCode, Object object) {
        // Closes the loading indicator opened by the request before handling the reply.
        hideLoading();
        switch (requestCode){
            case SettingsTask.GET_COST_CODE:
                // The lists are cleared before splitting, so a repeated reply does not duplicate
                // entries. Each normal code passes through inPay, so the last normal code in the
                // reply ends up displayed.
                userCostCode_Normal.clear();
                userCostCode_Speacial.clear();
                List<PayType> costCodeList=(List<PayType>)object;
                for (int i = 0; i < costCodeList.size(); i++) {
                    if(costCodeList.get(i).getCostCodetype().equals("1")){
                        userCostCode_Speacial.add(costCodeList.get(i));
                    }else{
                        userCostCode_Normal.add(costCodeList.get(i));
                        inPay(costCodeList.get(i));
                    }
                }
                // The default driver is requested only now, after the special list exists to match
                // against the driver's codes.
                getDefaultDriver();
                break;
            case DriverTask.GET_POINT_DRIVER:
                // Drivers whose optional value is 0 are skipped, and the first other driver is
                // chosen before the loop stops. For example, [0,0] leaves isOk true and shows the
                // busy reminder, while [0,1] picks the second driver and shows the toast.
                List<Driver> dataList=(List<Driver>)object;
                if (dataList!=null && dataList.size()>0){
                    boolean  isOk=false; //true: all drivers are busy
                    for (Driver driver:dataList){
                        if (driver.getOptional()==0){
                            isOk=true;
                            continue;
                        }else {
                            isOk=false;
                            driverId=driver.getId();
                            bookSelectDriver.setText(driver.getDriverName());

                            // For a special car (type 5), keep only the driver's codes that are
                            // also among the user's special codes, in the driver's order, and
                            // preselect the first as company pay (self pay when none is shared,
                            // as for a picked driver without one).
                            if (carTypeId==CarType.SPECIALCAR) {
                                costCodes.clear();
                                for (String code:driver.getCostCodeList()) {
                                    for (int i = 0; i < userCostCode_Speacial.size(); i++) {
                                        if(code.equals(userCostCode_Speacial.get(i).getCostCode())){
                                            costCodes.add(code);
                                        }
                                    }
                                }
                                PayType citePayType=new PayType();
                                citePayType.setPayType("1");
                                if (costCodes.size()>0) citePayType.setCostCode(costCodes.get(0));
                                inPay(costCodes.size()>0 ? citePayType : null);
                            }else{
                                // A car other than a special car takes the first normal code, or
                                // self pay when the user has no normal code.
                                inPay(userCostCode_Normal.size()>0 ? userCostCode_Normal.get(0) : null);
                            }
                            break;
                        }
                    }
                    if (isOk) {
                        showRemind(this,"您选择的用车时间及车型的所有司机繁忙，请选择其他时段或其他车型");
                    }else{
                        ShowToast("因改变用车时间或车型，之前选择的司机可能已更换");
                    }
                }
                // The no-driver reminder appears only for a special car. Other car types get no
                // message for an empty reply.
                if ((dataList==null || dataList.size()==0) && carTypeId==CarType.SPECIALCAR){
                    showRemind(this,"您的专车费用代码无对应司机，请确认您所在部门的专车司机是否注册或注册的费用代码是否正确");
                }
                break;
            case DriverTask.GET_POINT_DEFAULTDRIVER:
                // The loop does not stop early, so each driver overwrites the driver, car type and
                // seats, and the last driver in the list decides them.
                List<Driver> driverList=(List<Driver>)object;
                int carSeats=0;
                if (driverList !=null && driverList.size()>0) {
                    for (Driver driver : driverList) {
                        driverId = driver.getId();
                        bookSelectDriver.setText(driver.getDriverName());
                        carTypeId=driver.getCarTypeId();
                        carSeats=driver.getCarSeats();
                        if (carTypeId == CarType.SPECIALCAR) {
                            costCodes.clear();
                            for (String code : driver.getCostCodeList()) {
                                for (int i = 0; i < userCostCode_Speacial.size(); i++) {
                                    if (code.equals(userCostCode_Speacial.get(i).getCostCode())) {
                                        costCodes.add(code);
                                    }
                                }
                            }
                            PayType payType = new PayType();
                            payType.setPayType("1");
                            if (costCodes.size() > 0) payType.setCostCode(costCodes.get(0));
                            inPay(costCodes.size() > 0 ? payType : null);
                        } else {
                            inPay(userCostCode_Normal.size() > 0 ? userCostCode_Normal.get(0) : null);
                        }
                    }
                    // The cost is requested again because carTypeId may have changed to the
                    // driver's type.
                    getOrderCost();
                }else{
                    ShowToast("当前时段暂无可选司机",Toast.LENGTH_SHORT);
                }
                // Runs in both branches. With an empty reply, carSeats stays 0 and carTypeId keeps
                // its previous value.
                setCarImage(carSeats);
                break;
          case OrderTask.POST_ORDER:
              // The order was accepted, so the toast is shown and the screen closes.
              ShowToast(getResources().getString(R.string.book_success),Toast.LENGTH_SHORT);
              finish();
            break;
        case OrderTask.GET_ORDER_COS:
            // The reply object must be a Double for this cast. The value is displayed between the
            // "about" and rmb labels.
            estimatedCost=(double)object;
            bookPriceText.setText(getString(R.string.about)+estimatedCost+getString(R.string.rmb));
            break;

        }
    }

    @Override
    public void fail(int requestCode, Object object) {
        hideLoading();
        switch (requestCode){
            case SettingsTask.GET_COST_CODE:
                // Without cost codes the booking falls back to self pay, and the server message is
                // shown.
                inPay(personPay());
                ShowToast((String) object);
                break;
            case DriverTask.GET_POINT_DEFAULTDRIVER:
                // When no default driver comes back, fall back to special car if the user has any
                // special code, otherwise to type 4 with the first normal code (self pay without
                // one).
                if (userCostCode_Speacial.size()>0){
                    carTypeId=CarType.SPECIALCAR;
                    inPay(userCostCode_Speacial.get(0));
                }else {
                    carTypeId=CarType.AFFAIR_SENIOR;
                    inPay(userCostCode_Normal.size()>0 ? userCostCode_Normal.get(0) : null);
                }
                showRemind(this,"当前时段暂无可选司机,请尝试调整时段");

                // Passes 0 seats, so the label for the fallback car type has no seat suffix.
                setCarImage(0);
                break;
        case DriverTask.GET_POINT_DRIVER:
             // Only messages are shown. driverId and the payment keep their current values.
             ShowToast((String)object);
            showRemind(this,"您选择的用车时间及车型的所有司机繁忙，请选择其他时段或其他车型");
            break;
            case OrderTask.GET_ORDER_COS:
            ShowToast((String)object,Toast.LENGTH_SHORT);

            break;
            case OrderTask.POST_ORDER:
                ShowToast((String)object,Toast.LENGTH_SHORT);
                break;
        }
    }

    @Override
    public void exception(int requestCode, int statusCode) {
        // Only the cost-code request falls back to self pay. The other requests just report the
        // network error.
        hideLoading();
        switch (requestCode){
            case SettingsTask.GET_COST_CODE:
                inPay(personPay());
                ShowToast(getString(R.string.http_exception),Toast.LENGTH_LONG);
                break;
            case OrderTask.GET_ORDER_COS:
                ShowToast(getString(R.string.http_exception),Toast.LENGTH_SHORT);
                break;
            case OrderTask.POST_ORDER:
                ShowToast(getString(R.string.http_exception),Toast.LENGTH_SHORT);
                break;
            case DriverTask.GET_POINT_DRIVER:
                ShowToast(getString(R.string.http_exception),Toast.LENGTH_LONG);
                break;
            case DriverTask.GET_POINT_DEFAULTDRIVER:
                ShowToast(getString(R.string.http_exception),Toast.LENGTH_LONG);
                break;
        }
    }
    /* 请求失败，按状态码提示 */
    @Override
    public void failure(int requestCode, int statusCode) {
        // The cost-code and default-driver requests fall back to self pay. The others only show
        // the message mapped from the status code.
        hideLoading();
        switch (requestCode){
            case SettingsTask.GET_COST_CODE:
                inPay(personPay());
                ShowToast(codeToString(statusCode),Toast.LENGTH_LONG);
                break;
            case OrderTask.GET_ORDER_COS:
                ShowToast(codeToString(statusCode),Toast.LENGTH_SHORT);
                break;
            case OrderTask.POST_ORDER:
                ShowToast(codeToString(statusCode),Toast.LENGTH_SHORT);
                break;
            case DriverTask.GET_POINT_DRIVER:
                ShowToast(codeToString(statusCode));
                break;
            case DriverTask.GET_POINT_DEFAULTDRIVER:
                inPay(personPay());
                ShowToast(codeToString(statusCode),Toast.LENGTH_LONG);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
