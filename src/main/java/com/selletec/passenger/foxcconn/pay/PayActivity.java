/*
 * Lets the user pay for an order. On create it registers the WeChat API, shows the title and fee
 * passed in the intent, and fetches the wallet to show whether coupons exist. Tapping a payment
 * row selects WeChat (payType 2) or Alipay (payType 1) only if that app is installed; tapping a
 * checked row clears it to 0. A coupon can be picked through MyWalletActivity. pay sends the order
 * to OrderPayTask, and payHandler then starts WeChat or Alipay payment or finishes at once when a
 * coupon covers the cost; a successful payment opens RateActivity and closes this screen.
 */
package com.selletec.passenger.foxcconn.pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.selletec.entities.AliPayResult;
import com.selletec.entities.PayInfo;
import com.selletec.entities.Wallet;
import com.selletec.network.HttpCallback;
import com.selletec.network.OkHttpUtil;
import com.selletec.network.routes.MyWalletTask;
import com.selletec.network.routes.OrderPayTask;
import com.selletec.passenger.foxcconn.R;
import com.selletec.passenger.foxcconn.base.BaseActivity;
import com.selletec.passenger.foxcconn.user.MyWalletActivity;
import com.selletec.utils.LocalSettings;
import com.selletec.utils.ValidateUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class PayActivity extends BaseActivity implements HttpCallback {
    //支付结果判断
    public static boolean paySuccess = false;
    private IWXAPI api;//微信支付API

    /**
     * Set to 1 for Alipay, 2 for WeChat and 0 when the user unchecks a row; if no row was ever
     * tapped, the initial 5 is what pay sends.
     */
    private int payType = 5;

    @BindView(R.id.pay_checkbox_ali)
    CheckBox aliPayCheck;
    @BindView(R.id.pay_checkbox_wx)
    CheckBox weiXPeiCheck;
    @BindView(R.id.tittle_text_right_button)
    TextView rightBt;
    @BindView(R.id.tittle_text_view)
    TextView tittleText;
    @BindView(R.id.pay_amount_text)
    TextView payAmountText;
    @BindView(R.id.pay_wec_icon)
    ImageView payWecIcon;
    @BindView(R.id.pay_ali_icon)
    ImageView payAliIcon;
    @BindView(R.id.pay_layout)
    LinearLayout payLayout;
    @BindView(R.id.coupon_description_text)
    TextView couponText;

    /**
     * Request code for the coupon picker, matched in onActivityResult.
     */
    private final int COUPON_OK = 101;
    /**
     * Message code used by the Alipay worker thread to hand its result to aliPayHandler.
     */
    private final int ALI_PAY_FINISH = 1001;
    private Wallet wallet;
    /**
     * 0 means no coupon chosen, and pay then leaves pay_coupon out of the request.
     */
    private int couponId = 0;
    private double couponAmount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WX_APP_ID");   //注册App
        initView();
    }

    void initView() {
        tittleText.setText(getIntent().getStringExtra("tittle"));
        // A missing fee shows as 0.0; otherwise the double is concatenated with the unit string,
        // so 12.5 shows as "12.5" followed by the unit.
        payAmountText.setText(getIntent().getDoubleExtra("fee",0)+getString(R.string.currency_unit));
        requestData();
    }

    void requestData() {
        //用户账户信息查询
        MyWalletTask.getMyWallet(this, getSharedPreferences("andaAccount", MODE_PRIVATE).getInt("user_id", -1), MyWalletTask.GET_MY_WALLET, this);
    }

    @OnClick(R.id.tittle_text_left_button)
    void back() {
        LocalSettings.closeOrBackActivity(this);
    }

    //获取优惠券
    @OnClick(R.id.coupon_pay_layout)
    void getCoupon() {
        // Opens the picker only after the wallet reply has arrived with a coupon collection; a tap
        // before the reply, or after a failed request, shows the no-coupon toast.
        if (wallet != null && wallet.getCoupons() != null) {
            Intent intent = new Intent(this, MyWalletActivity.class);
            intent.addFlags(8);
            startActivityForResult(intent, COUPON_OK);
        } else
            ShowToast(getString(R.string.no_coupon), Toast.LENGTH_SHORT);
    }

    //检测微信是否安装
    @OnClick(R.id.wei_chart_pay_layout)
    void checkWeiChart() {
        // Checking WeChat unchecks Alipay, so at most one method is selected; if WeChat is
        // missing, the selection and payType stay as they were.
        if (weiXPeiCheck.isChecked()) {
            weiXPeiCheck.setChecked(false);
            payType = 0;
        } else if (ValidateUtil.isAppInstalled(this, "com.tencent.mm")) {
            weiXPeiCheck.setChecked(true);
            aliPayCheck.setChecked(false);
            payType = 2;
        } else {
            ShowToast(getString(R.string.mm_is_not_installed), Toast.LENGTH_SHORT);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to the coupon request is handled. A couponId of 3 with
        // couponAmount 5.0 shows "-", then the currency symbol, then "5.0"; an id of 0 clears the
        // coupon and restores the has-coupon text.
        if (resultCode == RESULT_OK && requestCode == COUPON_OK) {
            couponId = data.getIntExtra("couponId", 0);
            if (couponId != 0) {
                couponText.setText("-"+getString(R.string.currency_symbol)+data.getDoubleExtra("couponAmount",0));
                couponAmount = data.getDoubleExtra("couponAmount", 0);
            } else {
                couponAmount = 0;
                couponText.setText(getString(R.string.has_coupon));
            }
        }
    }

    //检测支付宝是否安装
    @OnClick(R.id.ali_pay_layout)
    void checkAliPay() {
        // Mirrors checkWeiChart: checking Alipay unchecks WeChat, and an uninstalled Alipay leaves
        // the state unchanged.
        if (aliPayCheck.isChecked()) {
            aliPayCheck.setChecked(false);
            payType = 0;
        } else if (ValidateUtil.isAppInstalled(this, "com.eg.android.AlipayGphone")) {
            aliPayCheck.setChecked(true);
            weiXPeiCheck.setChecked(false);
            payType = 1;
        } else {
            ShowToast(getString(R.string.ali_pay_is_not_installed), Toast.LENGTH_SHORT);
        }
    }

    //提交订单
    @OnClick(R.id.pay_button)
    void pay() {
        // user_id and order_id are sent as -1 when they are missing from preferences or the
        // intent.
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", getSharedPreferences("andaAccount", MODE_PRIVATE).getInt("user_id", -1));
        params.put("order_id", getIntent().getIntExtra("order_id", -1));
        params.put("pay_type", payType);
        if (couponId != 0)
            params.put("pay_coupon", couponId);
        // The reply comes back through payHandler, not through the HttpCallback methods, which
        // only serve the wallet request.
        OrderPayTask.submitOrder(params, payHandler);
    }

    /**
     * Forwards the same order_id to the rating screen and finishes, so Back does not return to the
     * payment page.
     */
    void payFinish(){
        Intent intent = new Intent(this, RateActivity.class);
        intent.putExtra("order_id", getIntent().getIntExtra("order_id", -1));
        startActivity(intent);
        finish();
    }

    /**
     * Created during activity construction on the main thread, so the handler uses the main looper
     * and may touch views directly.
     */
    Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (this != null) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Error replies only show a toast; the chosen method and coupon are kept so
                    // the user can tap pay again.
                    case OkHttpUtil.RESPONSE_ERROR:
                        Toast.makeText(PayActivity.this, getString(R.string.toast_server_connect_error), Toast.LENGTH_SHORT).show();
                        break;
                    case OkHttpUtil.RESPONSE_DATA_ERROR:
                        Toast.makeText(PayActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                        break;
                    case OkHttpUtil.NETWORK_ERROR:
                        Toast.makeText(PayActivity.this, getString(R.string.toast_network_error), Toast.LENGTH_SHORT).show();
                        break;
                    case OrderPayTask.WX_PAY_CODE:
                        //初始化微信支付
                        PayInfo WXPayInfo = (PayInfo) msg.obj;
                        Toast.makeText(PayActivity.this, WXPayInfo.getMsg(), Toast.LENGTH_SHORT).show();
                        // The server-built request hands off to WeChat; this branch does not
                        // finish the activity, which happens in onResume once paySuccess is true.
                        api.sendReq(WXPayInfo.getPayReq());
                        break;
                    case OrderPayTask.ALI_PAY_CODE:
                        //调用支付
                        PayInfo aliPayInfo = (PayInfo) msg.obj;
                        Toast.makeText(PayActivity.this, aliPayInfo.getMsg(), Toast.LENGTH_SHORT).show();
                        aliPay(aliPayInfo.getAliPay());
                        break;
                    // Taken when the coupon covers the order and no third-party payment is needed.
                    case OrderPayTask.COUPON_PAY_CODE:
                        //抵扣支付成功
                        payFinish();
                        PayInfo result = (PayInfo) msg.obj;
                        Toast.makeText(PayActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }
    };

    /**
     * 支付宝支付
     */
    public void aliPay(final String payInfo) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread and returns
        // the raw result string.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(PayActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo, true);

                // Posting to aliPayHandler moves the result back to the main thread before any
                // toast or navigation happens.
                Message msg = new Message();
                msg.what = ALI_PAY_FINISH;
                msg.obj = result;
                aliPayHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Parses the raw Alipay string with AliPayResult; only resultStatus decides the outcome.
     */
    private Handler aliPayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (this != null) {
                switch (msg.what) {
                    case ALI_PAY_FINISH:
                        @SuppressWarnings("unchecked")
                        AliPayResult payResult = new AliPayResult((String) msg.obj);
                        // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                        String resultInfo = payResult.getResult();

                        String resultStatus = payResult.getResultStatus();

                        // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                        if (TextUtils.equals(resultStatus, "9000")) {
                            Toast.makeText(PayActivity.this, getString(R.string.pay_success), Toast.LENGTH_SHORT).show();
                            // Only status 9000 moves on to rating; every other status leaves the
                            // user here to retry.
                            payFinish();
                        } else {
                            // 判断resultStatus 为非“9000”则代表可能支付失败
                            // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                            if (TextUtils.equals(resultStatus, "8000")) {
                                Toast.makeText(PayActivity.this, getString(R.string.pay_confirmed), Toast.LENGTH_SHORT).show();
                            } else {
                                // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                                Toast.makeText(PayActivity.this, getString(R.string.pay_fail), Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                }
            }
        }
    };

    @Override
    public void success(int requestCode, final Object object) {
        switch (requestCode) {
            case MyWalletTask.GET_MY_WALLET:
                // Stored for getCoupon; a null coupon collection selects the no-coupon text.
                wallet = (Wallet) object;
                if (wallet.getCoupons() != null)
                    couponText.setText(getString(R.string.has_coupon));
                else
                    couponText.setText(getString(R.string.no_coupon));
                break;
        }
    }

    @Override
    public void fail(int requestCode, Object object) {
        // Each failure callback shows the no-coupon text; wallet stays null, so getCoupon also
        // reports no coupon.
        switch (requestCode) {
            case MyWalletTask.GET_MY_WALLET:
                couponText.setText(getString(R.string.no_coupon));
                break;
        }
    }

    @Override
    public void exception(int requestCode, int code) {
        switch (requestCode) {
            case MyWalletTask.GET_MY_WALLET:
                couponText.setText(getString(R.string.no_coupon));
                break;
        }
    }

    @Override
    public void failure(int requestCode, int code) {
        switch (requestCode) {
            case MyWalletTask.GET_MY_WALLET:
                couponText.setText(getString(R.string.no_coupon));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is reset before payFinish so a later resume does not finish a second time.
        if (paySuccess) {
            paySuccess = false;
            payFinish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued messages so a late server reply or Alipay result is not handled after the
        // activity is destroyed.
        payHandler.removeCallbacksAndMessages(null);
        aliPayHandler.removeCallbacksAndMessages(null);
    }
}
