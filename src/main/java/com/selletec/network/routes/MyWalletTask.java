/*
 * Loads the wallet for one user id through a GET with user_id in the query. The reply's data
 * object becomes a Wallet holding two balances and a list of coupons, which is passed to
 * HttpCallback.success. Refusals, unusable bodies and HTTP-level errors reach fail, exception and
 * failure in the same way as in the other route classes.
 */
package com.selletec.network.routes;

import android.content.Context;

import com.selletec.entities.Coupon;
import com.selletec.entities.Wallet;
import com.selletec.network.HttpCallback;
import com.selletec.network.OkHttpUtil;
import com.selletec.passenger.foxcconn.R;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyWalletTask {

    public static final int GET_MY_WALLET = 0x267;

    public static void getMyWallet(final Context context, int userid, final int requestCode, final HttpCallback callback){
        // userid is appended as a decimal int; 42, for example, gives the query user_id=42.
        OkHttpUtil.httpGet(context, "https://api.example:81/passenger-api/users/user/get_my_wallet?" + "user_id=" + userid, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statuCode, Header[] headers, byte[] bytes) {
                try {
                    if(null != bytes){
                        JSONObject json = new JSONObject(new String(bytes));
                        if(json.getBoolean("code")){
                            Wallet wallet = new Wallet();
                            // A missing balance defaults to 0.00 instead of failing. data itself
                            // must exist, though, or getJSONObject throws and the caller gets
                            // exception.
                            wallet.setBalance(json.getJSONObject("data").optDouble("amount",0.00));
                            wallet.setPublicBalance(json.getJSONObject("data").optDouble("corp_travel_balance",0.00));
                            //coupons
                            JSONArray array = json.getJSONObject("data").getJSONArray("coupon");
                            // setCoupons runs only for a non-empty array, so with no coupons the
                            // Wallet keeps whatever coupon value it starts with.
                            if(array.length() > 0) {
                                List<Coupon> couponList = new ArrayList<Coupon>();
                                for (int i = 0; i < array.length(); i++) {
                                    Coupon coupon = new Coupon();
                                    // id and failure_time fall back to 0 and amount to NaN
                                    // (optDouble's default) when missing. title is required, and a
                                    // coupon without it fails the whole reply.
                                    coupon.setId(array.getJSONObject(i).optInt("id"));
                                    coupon.setName(array.getJSONObject(i).getString("title"));
                                    coupon.setAmount(array.getJSONObject(i).optDouble("amount"));
                                    coupon.setFailureTime(array.getJSONObject(i).optLong("failure_time"));
                                    couponList.add(coupon);
                                }
                                wallet.setCoupons(couponList);
                            }
                            if(null != callback)
                                callback.success(requestCode, wallet);
                        }else{
                            if(null != callback) {
                                String msg = context.getString(R.string.http_false);
                                if(json.has("msg"))
                                    msg = json.getString("msg");
                                callback.fail(requestCode, msg);
                            }
                        }
                    }else{
                        if(null != callback)
                            callback.exception(requestCode, statuCode);
                    }
                } catch (JSONException e) {
                    if(null != callback)
                        callback.exception(requestCode, statuCode);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statuCode, Header[] headers, byte[] bytes, Throwable throwable) {
                if(null != callback)
                    callback.failure(requestCode, statuCode);
            }
        });
    }
}
