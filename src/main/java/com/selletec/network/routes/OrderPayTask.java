/*
 * Calls the payment routes with OkHttp directly and reports results to an Android Handler instead
 * of an HttpCallback. getPayRules forwards the raw body of a 200 reply. submitOrder parses its
 * reply into a PayInfo and picks a message code: an alipay order string, a PayReq built from the
 * wxpay fields, the code "2" case, or a server error. OkHttp runs these callbacks off the main
 * thread, and the Handler carries each result to the thread of its own Looper.
 */
package com.selletec.network.routes;

import android.os.Handler;
import android.os.Message;

import com.selletec.entities.PayInfo;
import com.selletec.network.OkHttpUtil;
import com.selletec.utils.ValueConverter;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderPayTask {

    /**
     * Message.what values set by submitOrder next to the OkHttpUtil status codes, so a handler
     * switching on what needs them all distinct.
     */
    public static final int WX_PAY_CODE = 0x0A;
    public static final int ALI_PAY_CODE = 0x0B;
    public static final int COUPON_PAY_CODE = 0x0C;

    /**
     * Any reply other than exactly 200 counts as RESPONSE_ERROR, even another 2xx. The body is not
     * parsed here, so the handler gets the JSON text as a String in obj.
     */
    public static void getPayRules(int userid, final Handler handler){
        OkHttpUtil.httpAsyncGet("https://api.example:81/passenger-api/users/user/get_price_detail?" + "user_id=" + userid, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(OkHttpUtil.NETWORK_ERROR);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(response.code() == 200){
                    Message msg = new Message();
                    msg.what = OkHttpUtil.RESPONSE_DATA_OK;
                    // string() reads the whole body and closes it, which is why only the error
                    // branch calls close itself.
                    msg.obj = response.body().string();
                    handler.sendMessage(msg);
                }else{
                    response.close();
                    handler.sendEmptyMessage(OkHttpUtil.RESPONSE_ERROR);
                }
            }
        });
    }

    /**
     * The map becomes the request body through ValueConverter.formatPostParams. Every outcome,
     * including network and parse errors, reaches the handler as a message code.
     */
    public static void submitOrder(Map<String,Object> map, final Handler handler){
        OkHttpUtil.httpAsyncPost("https://api.example:81/passenger-api/orders/pay/submit", ValueConverter.formatPostParams(map), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(OkHttpUtil.NETWORK_ERROR);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(response.code() == 200){
                    Message msg = new Message();
                    try {
                        JSONObject json = new JSONObject(response.body().string());
                        // code is read with getString, which on Android turns a boolean true into
                        // "true" and a number 2 into "2", so one field can carry all three
                        // outcomes. msg is required as well; without it the reply becomes
                        // PARSE_DATA_ERROR.
                        String code = json.getString("code");
                        PayInfo payInfo = new PayInfo();
                        payInfo.setCode(code);
                        payInfo.setMsg(json.getString("msg"));
                        if("true".equals(code)){
                            // alipay is checked before wxpay, so a reply carrying both takes the
                            // alipay branch. If neither is present, what keeps Message's default
                            // of 0, and obj still becomes payInfo.
                            if(json.has("alipay")){
                                msg.what = ALI_PAY_CODE;
                                payInfo.setAliPay(json.getJSONObject("alipay").getString("alipay"));
                            }else if(json.has("wxpay")){
                                msg.what = WX_PAY_CODE;
                                // All seven wxpay fields are required; if one is missing,
                                // getString throws and the handler gets PARSE_DATA_ERROR instead
                                // of a half-filled PayReq.
                                PayReq req = new PayReq();
                                req.appId = json.getJSONObject("wxpay").getString("appid");
                                req.partnerId = json.getJSONObject("wxpay").getString("partnerid");
                                req.prepayId = json.getJSONObject("wxpay").getString("prepayid");
                                req.packageValue = json.getJSONObject("wxpay").getString("package");
                                req.nonceStr = json.getJSONObject("wxpay").getString("noncestr");
                                req.timeStamp = json.getJSONObject("wxpay").getString("timestamp");
                                req.sign = json.getJSONObject("wxpay").getString("sign");
                                payInfo.setPayReq(req);
                            }
                        }else if("2".equals(code)){
                            msg.obj = json.getString("msg");
                            msg.what = COUPON_PAY_CODE;
                        }else{
                            msg.obj = json.getString("msg");
                            msg.what = OkHttpUtil.RESPONSE_DATA_ERROR;
                        }
                        // Every outcome except RESPONSE_DATA_ERROR hands the handler payInfo,
                        // which carries code and msg; the error branch keeps the bare msg string.
                        if (msg.what != OkHttpUtil.RESPONSE_DATA_ERROR) msg.obj = payInfo;
                        handler.sendMessage(msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(OkHttpUtil.PARSE_DATA_ERROR);
                    }
                }else{
                    // The unread body is closed here to release the connection.
                    response.close();
                    handler.sendEmptyMessage(OkHttpUtil.RESPONSE_ERROR);
                }
            }
        });
    }
}
