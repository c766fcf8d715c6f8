/*
 * Screen that shows an order's cancellation fee and lets the passenger cancel that order. On
 * creation it binds views, sets the title, reads the order id from the launching intent and asks
 * OrderTask for the fee. The fee and cancel requests both report back through the HttpCallback
 * methods below, which tell them apart by request code. A successful cancel shows the server's
 * message, posts an event on the default EventBus and closes the screen. Errors are shown to the
 * user only for the cancel request.
 */
package com.selletec.passenger.foxcconn.travel;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selletec.network.HttpCallback;
import com.selletec.network.routes.OrderTask;
import com.selletec.passenger.foxcconn.R;
import com.selletec.passenger.foxcconn.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CancelOrderActivity extends BaseActivity implements HttpCallback {


    @BindView(R.id.cancel_order_description)
    TextView cancelOrderDescription;
    @BindView(R.id.cancel_order_fee)
    TextView cancelOrderFee;
    @BindView(R.id.tittle_text_view)
    TextView tittleText;
    @BindView(R.id.tittle_text_right_button)
    TextView rightBt;

    /**
     * Set once in initData from the "orderId" extra, or -1 when it is absent. The cancel button
     * reuses it, so the cancel goes out for the same order whose fee was requested.
     */
    private int orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_order);
        // Views must be bound before initTittleBar and initData, since both write to bound
        // TextViews.
        ButterKnife.bind(this);

        initTittleBar();
        initData();
    }

    @OnClick(R.id.cancel_order_button)
    void onCancelOrderButtonClick(){
        Map<String,Object> params = new HashMap<String, Object>();
        // The user id comes from the private "andaAccount" preferences; -1 is sent when no id is
        // stored.
        SharedPreferences sharedPreferences = getSharedPreferences("andaAccount",MODE_PRIVATE);
        params.put("user_id",sharedPreferences.getInt("user_id",-1));
        params.put("order_id",orderId);
        showLoading();
        OrderTask.cancelOrder(this,params,OrderTask.CANCEL_ORDER,this);
    }

    void initData(){
        orderId = getIntent().getIntExtra("orderId",-1);
        Map<String,Object> params = new HashMap<String, Object>();
        SharedPreferences sharedPreferences = getSharedPreferences("andaAccount",MODE_PRIVATE);
        params.put("user_id",sharedPreferences.getInt("user_id",-1));
        params.put("order_id",orderId);
        // Placeholder shown until the fee reply arrives. If that request fails the placeholder
        // stays, because the error handlers below ignore CANCEL_ORDERFEE.
        cancelOrderFee.setText("0.0 "+getString(R.string.currency_unit));
        OrderTask.cancelOrderFee(this,params,OrderTask.CANCEL_ORDERFEE,this);
    }

    void initTittleBar(){
        tittleText.setText(getString(R.string.cancel_order));
    }


    @OnClick(R.id.tittle_text_left_button)
    void back(){
        finish();
    }

    @Override
    public void success(int requestCode, Object object) {
        hideLoading();
        switch (requestCode){
            case OrderTask.CANCEL_ORDER:
                // For this code the callback object is cast to String, so the reply must carry a
                // message text.
                ShowToast((String) object,Toast.LENGTH_SHORT);
                // Subscribers receive the plain string "TravelNaviActivity" as the event.
                EventBus.getDefault().post("TravelNaviActivity");
                finish();
                break;
            case OrderTask.CANCEL_ORDERFEE:
                // Concatenation uses the object's string form with no space, so a reply of 12.5
                // shows "12.5" directly followed by the unit, unlike the spaced placeholder.
                cancelOrderFee.setText(object+getString(R.string.currency_unit));
                break;
            default:break;
        }


    }

    @Override
    public void fail(int requestCode, Object object) {
        hideLoading();
        switch (requestCode){
            case OrderTask.CANCEL_ORDER:
                ShowToast((String) object,Toast.LENGTH_SHORT);
                break;
            default:break;
        }
    }

    @Override
    public void exception(int requestCode, int statusCode) {
        hideLoading();
        switch (requestCode){
            case OrderTask.CANCEL_ORDER:
                ShowToast(getString(R.string.http_exception),Toast.LENGTH_SHORT);
                break;
            default:break;
        }
    }

    @Override
    public void failure(int requestCode, int statusCode) {
        hideLoading();
        switch (requestCode){
            case OrderTask.CANCEL_ORDER:
                ShowToast(codeToString(statusCode),Toast.LENGTH_SHORT);
                break;
            default:break;
        }
    }
}
