/*
 * Screen for editing an existing order. It loads the order's details, fills the booking form from
 * them, lets the user pick new times and addresses in other activities, and sends the edited order
 * back. onCreate binds views, prepares the title bar and progress dialog, then starts the detail
 * request; the reply lands in success, which stores orderDetail and fills the form. Picker results
 * come back through onActivityResult into the view texts and the two LatLng fields. The confirm
 * button builds the update from those values plus orderDetail.
 */
package com.selletec.passenger.foxcconn.travel;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.selletec.entities.OrderDetail;
import com.selletec.network.HttpCallback;
import com.selletec.network.routes.OrderTask;
import com.selletec.passenger.foxcconn.LocationSelectActivity;
import com.selletec.passenger.foxcconn.R;
import com.selletec.passenger.foxcconn.base.BaseActivity;
import com.selletec.passenger.foxcconn.pay.PayRulesActivity;
import com.selletec.passenger.foxcconn.widget.DatePickActivityNew;
import com.selletec.passenger.foxcconn.widget.DialogProgressView;
import com.selletec.utils.ValueConverter;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

public class ModifyOrderActivity extends BaseActivity implements HttpCallback {

    @BindView(R.id.book_passenger_name)
    TextView bookPassengerName;
    @BindView(R.id.book_passenger_phone)
    TextView bookPassengerPhone;
    @BindView(R.id.book_begin_time)
    TextView bookBeginTime;
    @BindView(R.id.book_end_time)
    TextView bookEndTime;
    @BindView(R.id.book_start_text)
    TextView bookStartText;
    @BindView(R.id.book_end_text)
    TextView bookEndText;
    @BindView(R.id.book_car_text)
    TextView bookCarText;
    @BindView(R.id.book_select_driver)
    TextView DriverNameText;
    @BindView(R.id.book_price_text)
    TextView bookPriceText;
    @BindView(R.id.book_remark_text)
    TextView remarkText;
    @BindView(R.id.book_share_person)
    TextView shareText;
    @BindView(R.id.book_get_pay_type)
    TextView payTypeText;
    @BindView(R.id.tittle_text_view)
    TextView tittleText;
    @BindView(R.id.tittle_text_right_button)
    TextView rightBt;
    @BindView(R.id.book_action_bt)
    Button mainButton;
    @BindView(R.id.book_journey_type)
    CheckBox checkBox;

    /**
     * Request codes for startActivityForResult; onActivityResult uses them to tell which picker
     * answered.
     */
    private final static int DEPARTURE_LOCATION = 100;
    private final static int DESTINATION_LOCATION = 200;
    private final static int START_TIME_OK=300;
    private final static int END_TIME_OK=400;
    private DialogProgressView dialogProgressView;
    /**
     * Null until the user picks a new location; while it is null, the update falls back to the
     * loaded order's coordinates.
     */
    private LatLng departureLatLng;
    private LatLng destinationLatLng;

    /**
     * Null until the ORDER_DETAIL reply succeeds; initOrderView and the confirm button both depend
     * on it.
     */
    private OrderDetail orderDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book);
        ButterKnife.bind(this);

        // initTittleBar creates dialogProgressView, which requestOrder shows at once, so this call
        // order is required.
        initTittleBar();
        requestOrder();
    }

    void initTittleBar(){
        tittleText.setText(getString(R.string.modify_order));
        rightBt.setText(getString(R.string.price_rule));
        mainButton.setText(getString(R.string.confirm_modify));
        // The round-trip box only reflects the loaded order and cannot be toggled here.
        checkBox.setClickable(false);
        dialogProgressView = new DialogProgressView(this,R.style.progressDialog);
    }


    @OnClick(R.id.tittle_text_right_button)
    void getPayRule(){
        Intent intent=new Intent(this,PayRulesActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.book_begin_time)
    void getBeginTime(){

        Intent intent=new Intent(this,DatePickActivityNew.class);
        // The picker receives both current date texts and a flag: 1 for the start time, 2 for the
        // end time. The chosen date comes back under "date".
        intent.putExtra("dateB",bookBeginTime.getText().toString());
        intent.putExtra("dateE",bookEndTime.getText().toString());
        intent.putExtra("flag",1);
        startActivityForResult(intent,START_TIME_OK);
    }

    @OnClick(R.id.book_end_time)
    void getEndTime(){
        Intent intent=new Intent(this,DatePickActivityNew.class);
        intent.putExtra("dateB",bookBeginTime.getText().toString());
        intent.putExtra("dateE",bookEndTime.getText().toString());
        intent.putExtra("flag",2);
        startActivityForResult(intent,END_TIME_OK);
    }

    @OnClick(R.id.book_start_text)
    void getStartAddress(){
        // The start and end pickers open the same activity; only the request code tells which
        // address the answer belongs to.
        Intent intent = new Intent(this,LocationSelectActivity.class);
        startActivityForResult(intent,DEPARTURE_LOCATION);

    }

    @OnClick(R.id.book_end_text)
    void getEndAddress(){
        Intent intent = new Intent(this,LocationSelectActivity.class);
        startActivityForResult(intent,DESTINATION_LOCATION);

    }

    void requestOrder(){
        dialogProgressView.show();
        Map<String,Object> params = new HashMap<String, Object>();
        SharedPreferences sharedPreferences = getSharedPreferences("andaAccount", MODE_PRIVATE);
        params.put("user_id", sharedPreferences.getInt("user_id", -1));
        // The order id comes from the "order_id" extra, or 0 when it is absent. It is read from
        // the intent again when the update is sent.
        params.put("order_id",getIntent().getIntExtra("order_id",0));
        OrderTask.orderDetail(this,params,OrderTask.ORDER_DETAIL,this);
    }


    /**
     * Reads orderDetail, so it sends nothing until the 618 reply has arrived. Address text always
     * comes from the views. Coordinates come from a newly picked location, otherwise from the
     * loaded order.
     */
    @OnClick(R.id.book_action_bt)
    void onBookActionBtClick(){
        if (orderDetail == null) return;
        RequestParams params = new RequestParams();
        SharedPreferences sharedPreferences = getSharedPreferences("andaAccount", MODE_PRIVATE);

        params.put("user_id", sharedPreferences.getInt("user_id", -1));
        params.put("order_id",getIntent().getIntExtra("order_id",0));
        params.put("departure",bookStartText.getText().toString());
        params.put("destination",bookEndText.getText().toString());
        // A picked departure replaces both departure values; otherwise both come from
        // orderDetail.getDepLatLng(). The destination pair below follows the same rule.
        params.put("dep_longitude",departureLatLng == null ? orderDetail.getDepLatLng().longitude:departureLatLng.longitude);
        params.put("dep_latitude",departureLatLng == null ? orderDetail.getDepLatLng().latitude:departureLatLng.latitude);
        params.put("des_longitude",destinationLatLng == null ? orderDetail.getDesLatLng().longitude:destinationLatLng.longitude);
        params.put("des_latitude",destinationLatLng == null ? orderDetail.getDesLatLng().latitude:destinationLatLng.latitude);
        // Times are converted back from the displayed text, so whatever the picker or longToTime
        // wrote there must be parseable by time2stamp.
        params.put("appoint_time", ValueConverter.time2stamp(bookBeginTime.getText().toString()));
        params.put("appointEndTime",ValueConverter.time2stamp(bookEndTime.getText().toString()));
        // Driver and order type cannot be edited here and are copied unchanged from the loaded
        // order.
        params.put("driver_id",orderDetail.getDriverId());
        params.put("ordertype",orderDetail.getOrderType());
        params.put("estimatedcost",15);
        OrderTask.updateOrder(this,params,OrderTask.UPDATE_ORDER,this);
    }


    @OnClick(R.id.tittle_text_left_button)
    void back(){
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the form and the coordinate fields as they were.
        if(resultCode ==  RESULT_OK){
            switch (requestCode){
                case DEPARTURE_LOCATION:
                    // A location result must carry both a "latlng" parcelable and a "name" string;
                    // the name is the text later sent as the address.
                    setDepartureLatLng((LatLng) data.getParcelableExtra("latlng"));
                    bookStartText.setText(data.getStringExtra("name"));
                    break;
                case DESTINATION_LOCATION:
                    setDestinationLatLng((LatLng) data.getParcelableExtra("latlng"));
                    bookEndText.setText(data.getStringExtra("name"));
                    break;
                case START_TIME_OK:
                    bookBeginTime.setText(data.getStringExtra("date"));
                    break;
                case END_TIME_OK:
                    bookEndTime.setText(data.getStringExtra("date"));
                    break;
                default:break;
            }
        }
    }

    void initOrderView(){
        bookPassengerName.setText(orderDetail.getPassengerName());
        bookPassengerPhone.setText(orderDetail.getPassengerPhone());
        // Stored times are formatted for display here, and onBookActionBtClick parses these same
        // texts back into stamps.
        bookBeginTime.setText(ValueConverter.longToTime(orderDetail.getDepartureTime()));
        bookEndTime.setText(ValueConverter.longToTime(orderDetail.getAppointEndTime()));
        bookStartText.setText(orderDetail.getDeparture());
        bookEndText.setText(orderDetail.getDestination());
        bookCarText.setText(orderDetail.getCarTypeName());
        DriverNameText.setText(orderDetail.getDriverName());
        // A back flag of 1 marks a round trip; any other value leaves the box unticked.
        checkBox.setChecked(orderDetail.getBackFlag() == 1);
        // A round trip shows its end time, as BookActivity does while the box is ticked.
        if (checkBox.isChecked()) {
            bookEndTime.setVisibility(View.VISIBLE);
        }
        remarkText.setText(orderDetail.getRemark());
    }


    public void setDepartureLatLng(LatLng departureLatLng) {
        this.departureLatLng = departureLatLng;
    }

    public void setDestinationLatLng(LatLng destinationLatLng) {
        this.destinationLatLng = destinationLatLng;
    }

    @Override
    public void success(int requestCode, Object object) {
        dialogProgressView.dismiss();
        switch (requestCode){
            case OrderTask.ORDER_DETAIL:
                // For ORDER_DETAIL the callback object must be an OrderDetail; the form is filled
                // only after it is stored.
                orderDetail = (OrderDetail)object;
                initOrderView();
                break;
            case OrderTask.UPDATE_ORDER:
                ShowToast((String) object,Toast.LENGTH_SHORT);
                // The screen closes only on a successful update, so a failed update keeps it open
                // with the edits in place.
                finish();
                break;
            default:break;
        }
    }

    @Override
    public void fail(int requestCode, Object object) {
        // Both requests get the same message handling. After a failed detail request orderDetail
        // stays null, so the confirm button then does nothing.
        dialogProgressView.dismiss();
        switch (requestCode){
            case OrderTask.ORDER_DETAIL:
                ShowToast((String) object,Toast.LENGTH_SHORT);
                break;
            case OrderTask.UPDATE_ORDER:
                ShowToast((String) object,Toast.LENGTH_SHORT);
                break;
            default:break;
        }
    }

    @Override
    public void exception(int requestCode, int statusCode) {
        dialogProgressView.dismiss();
        switch (requestCode){
            case OrderTask.ORDER_DETAIL:
                ShowToast(getString(R.string.http_exception),Toast.LENGTH_SHORT);
                break;
            case OrderTask.UPDATE_ORDER:
                ShowToast(getString(R.string.http_exception),Toast.LENGTH_SHORT);
                break;
            default:break;
        }
    }

    @Override
    public void failure(int requestCode, int statusCode) {
        // The status code is passed to codeToString to get the text that is shown.
        dialogProgressView.dismiss();
        switch (requestCode){
            case OrderTask.ORDER_DETAIL:
                ShowToast(codeToString(statusCode),Toast.LENGTH_SHORT);
                break;
            case OrderTask.UPDATE_ORDER:
                ShowToast(codeToString(statusCode),Toast.LENGTH_SHORT);
                break;
            default:break;
        }
    }
}
