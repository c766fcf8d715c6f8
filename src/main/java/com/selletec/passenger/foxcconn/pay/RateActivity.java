/*
 * Shows a finished order's driver, car, score and amount, and lets the passenger send a whole-star
 * rating with a text note. onCreate binds the views, then initView asks for the order detail using
 * the stored user id and the order_id intent extra. When that reply reaches success, it is kept in
 * orderDetail and drawn by initOrderView. The submit handler reads orderDetail, so a rating can
 * only be sent after the detail request has succeeded. All four HttpCallback methods hide the
 * loading indicator and branch on the request code; a rating that succeeds or is rejected closes
 * the screen.
 */
package com.selletec.passenger.foxcconn.pay;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.selletec.entities.OrderDetail;
import com.selletec.network.HttpCallback;
import com.selletec.network.routes.DriverTask;
import com.selletec.network.routes.OrderTask;
import com.selletec.passenger.foxcconn.R;
import com.selletec.passenger.foxcconn.base.BaseActivity;
import com.selletec.passenger.foxcconn.driver.ComplainActivity;
import com.selletec.passenger.foxcconn.widget.SetLevelStarView;
import com.selletec.utils.GlideCircleImage;
import com.selletec.utils.LocalSettings;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

public class RateActivity extends BaseActivity implements HttpCallback{
    @BindView(R.id.rate_driver_image)
    ImageView rateDriverImage;
    @BindView(R.id.rate_driver_name)
    TextView rateDriverName;
    @BindView(R.id.rate_car_number)
    TextView rateCarNumber;
    @BindView(R.id.rate_driver_level_layout)
    LinearLayout rateDriverLevelLayout;
    @BindView(R.id.rate_pay_amount)
    TextView ratePayAmount;
    @BindView(R.id.rating_bar)
    AppCompatRatingBar ratingBar;
    @BindView(R.id.rate_edit)
    EditText rateEdit;
    @BindView(R.id.tittle_text_view)
    TextView tittleText;
    @BindView(R.id.tittle_text_right_button)
    TextView rightBt;

    /**
     * Set only by a successful ORDER_DETAIL reply and null until then; the submit and complaint
     * handlers take their ids from it.
     */
    private  OrderDetail orderDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate);
        // Binding has to come before initView, which writes to the bound title, button and rating
        // views.
        ButterKnife.bind(this);
        initView();
    }
    void initView() {
        tittleText.setText(getString(R.string.rate_driver));
        rightBt.setText(R.string.complaint);
        // The complaint button gets its label but stays hidden, so its click handler has no
        // visible trigger on this screen.
        rightBt.setVisibility(View.GONE);
        // A step of 1 keeps the rating to whole stars, so nothing is lost when the submit handler
        // sends it as an int.
        ratingBar.setStepSize(1);

        SharedPreferences share = getSharedPreferences("andaAccount", MODE_PRIVATE);
        Map<String, Object> params = new HashMap<String, Object>();
        // If no user id has been stored, -1 is sent; a missing order_id extra is sent as 0. The
        // request goes out in either case.
        params.put("user_id", share.getInt("user_id", -1));
        params.put("order_id", getIntent().getIntExtra("order_id", 0));
        // The reply comes back to this activity's callbacks under ORDER_DETAIL. No loading
        // indicator is shown for this request, but each callback still calls hideLoading.
        OrderTask.orderDetail(this, params, OrderTask.ORDER_DETAIL, this);

    }

    /**
     * Sends the rating using the ids from the loaded order detail, so a tap before it has loaded
     * sends nothing. The reply is matched by request code 610.
     */
    @OnClick(R.id.rate_sub_button)
    void onRateSubButtonClick() {
        if (orderDetail == null) return;
        RequestParams params = new RequestParams();
        SharedPreferences share = getSharedPreferences("andaAccount", MODE_PRIVATE);
        params.put("user_id", share.getInt("user_id", -1));
        params.put("order_id", orderDetail.getOrderId());
        params.put("driver_id", orderDetail.getDriverId());
        float star = ratingBar.getRating();
        // With step size 1 the cast drops nothing; for example, a rating of 4.0 is sent as 4.
        params.put("star", (int) star);
        // The EditText's Editable is passed here, not a String.
        params.put("content", rateEdit.getText());
        // The indicator shown here is hidden by whichever of the four callbacks answers.
        showLoading();
        DriverTask.rateDriver(this, params, DriverTask.RATE_DRIVER, this);
    }
    @OnClick(R.id.tittle_text_left_button)
    void back() {
        LocalSettings.closeOrBackActivity(this);
    }

    @OnClick(R.id.tittle_text_right_button)
    void complain() {
        Intent intent = new Intent(this, ComplainActivity.class);
        // The ids are forwarded under the extra keys orderId and driverId.
        intent.putExtra("orderId", orderDetail.getOrderId());
        intent.putExtra("driverId", orderDetail.getDriverId());
        startActivity(intent);
    }

    void initOrderView() {
        // Loading through the application context ties the request to the app rather than to this
        // activity. The circle transform crops the avatar, and the placeholder shows until the
        // image arrives.
        Glide.with(getApplicationContext())
                .load(orderDetail.getAvatar())
                .transform(new GlideCircleImage(this))
                .placeholder(R.mipmap.ic_driver)
                .into(rateDriverImage);
        rateDriverName.setText(orderDetail.getDriverName());
        rateCarNumber.setText(orderDetail.getCarNumber());

        // Existing children are removed before setLevel draws the score into this layout, so a
        // second detail reply replaces the stars instead of adding to them.
        if (rateDriverLevelLayout.getChildCount() > 0) {
            rateDriverLevelLayout.removeAllViews();
        }
        SetLevelStarView.setLevel(this, orderDetail.getScore(), rateDriverLevelLayout);
        // Joining with an empty string turns the amount into text, whatever its type, so setText
        // never reads a number as a resource id.
        ratePayAmount.setText("" + orderDetail.getOrderAmount());
    }

    @Override
    public void success(int request_code, Object data) {
        hideLoading();
        // data is cast according to the request code, so any change to what either task delivers
        // must be matched here. A successful rating shows the server's text and closes the screen;
        // a detail reply is stored and drawn.
        switch (request_code) {
            case DriverTask.RATE_DRIVER:
                ShowToast((String) data, Toast.LENGTH_SHORT);
                finish();
                break;
            case OrderTask.ORDER_DETAIL:
                orderDetail = (OrderDetail) data;
                initOrderView();
                break;
            default:
                break;
        }

    }

    @Override
    public void fail(int request_code, Object data) {
        hideLoading();
        switch (request_code) {
            // Unlike a detail failure, a rejected rating also closes the screen after showing the
            // server's message.
            case DriverTask.RATE_DRIVER:
                ShowToast((String) data, Toast.LENGTH_SHORT);
                finish();
                break;
            case OrderTask.ORDER_DETAIL:
                ShowToast((String) data, Toast.LENGTH_SHORT);
                break;
            default:
                break;
        }
    }

    @Override
    public void exception(int request_code,int statusCode) {
        hideLoading();
        // Here, and in failure below, the screen only reports the problem and stays open, so the
        // passenger can try again. This method shows a fixed message, while failure maps the
        // status code through codeToString.
        switch (request_code) {
            case DriverTask.RATE_DRIVER:
                ShowToast(getString(R.string.http_exception), Toast.LENGTH_SHORT);
                break;
            case OrderTask.ORDER_DETAIL:
                ShowToast(getString(R.string.http_exception), Toast.LENGTH_SHORT);
                break;
            default:
                break;
        }
    }

    @Override
    public void failure(int request_code,int statusCode) {
        hideLoading();
        switch (request_code) {
            case DriverTask.RATE_DRIVER:
                ShowToast(codeToString(statusCode), Toast.LENGTH_SHORT);
                break;
            case OrderTask.ORDER_DETAIL:
                ShowToast(codeToString(statusCode), Toast.LENGTH_SHORT);
                break;
            default:
                break;
        }
    }

}
