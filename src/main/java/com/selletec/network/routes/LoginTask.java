/*
 * Sends the account requests (login check, logout, SMS code fetch and check, registration,
 * password reset) through OkHttpUtil and turns each JSON reply into calls on an HttpCallback.
 * Every method follows one pattern: it builds a POST body or a GET query from the caller's input.
 * The response handler then parses the body, branches on the boolean "code" field, and reports
 * success, fail, exception or failure, each tagged with the caller's requestCode. Login and
 * registration also write returned account fields into the private "andaAccount" SharedPreferences
 * before reporting success, so code reading that file sees the new user once success fires.
 */
package com.selletec.network.routes;

import android.content.Context;
import android.content.SharedPreferences;

import com.selletec.network.HttpCallback;
import com.selletec.network.OkHttpUtil;
import com.selletec.passenger.foxcconn.R;
import com.selletec.utils.ValueConverter;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and constants and keeps no instance state; the only thing calls share
 * is the SharedPreferences file they write.
 */
public class LoginTask {

    /**
     * Request codes named after the routes below. The methods never read them; each method echoes
     * back whatever requestCode the caller passes, so one HttpCallback can tell which call a reply
     * belongs to.
     */
    public static final int LOGIN_CHECK = 0x258;
    public static final int LOGIN_OUT = 0x259;
    public static final int GET_SMS_CODE = 0x25a;
    public static final int REGISTER_ACCOUNT = 0x25b;
    public static final int CHECK_SMS_CODE = 0x25c;
    public static final int RESET_PASSWORD = 0x25d;

    /**
     * The map must hold non-null values for username, password, device_id, platform and
     * device_token, or toString throws NullPointerException here, before any request goes out.
     * Each value is sent as its toString form. device_token is read again from the same map inside
     * the response handler, so the map should stay unchanged while the request is in flight.
     */
    public static void checkLogin(final Context context, Map<String,Object> map, final int requestCode, final HttpCallback callback){
        RequestParams params = new RequestParams();
        params.put("username", map.get("username").toString());
        params.put("password", map.get("password").toString());
        params.put("device_id", map.get("device_id").toString());
        params.put("platform", map.get("platform").toString());
        params.put("device_token", map.get("device_token").toString());
        // The request runs asynchronously: this method returns at once, and every outcome reaches
        // the caller only through callback.
        OkHttpUtil.httpPost(context, "https://api.example:81/passenger-api/login/do_check", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statuCode, Header[] headers, byte[] bytes) {
                try {
                    // A reply with no body cannot be parsed, so it is reported as exception with
                    // the HTTP status rather than as a refusal from the server.
                    if(null != bytes){
                            // new String uses the platform default charset, which is UTF-8 on
                            // Android.
                            JSONObject json = new JSONObject(new String(bytes));
                            // getBoolean throws JSONException if code is absent or is neither a
                            // boolean nor the text true or false; that lands in the catch below as
                            // exception, not as fail.
                            if(json.getBoolean("code")){
                                // Every profile field is read before commit. If one is missing
                                // (say avatar), getString throws after user_id and sex are already
                                // in the editor. commit never runs, the stored account stays as it
                                // was, and the callback gets exception instead of success.
                                SharedPreferences accountPrefer = context.getSharedPreferences("andaAccount", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = accountPrefer.edit();
                                // data must be an object, and user_id and sex must be numbers or
                                // numeric strings for getInt to succeed.
                                editor.putInt("user_id",json.getJSONObject("data").getInt("user_id"));
                                editor.putInt("sex",json.getJSONObject("data").getInt("sex"));
                                editor.putString("avatar",json.getJSONObject("data").getString("avatar"));
                                editor.putString("first_name",json.getJSONObject("data").getString("first_name"));
                                editor.putString("username",json.getJSONObject("data").getString("username"));
                                // The stored device_token comes from the request map, not the
                                // reply, so it is the token this device sent.
                                editor.putString("device_token",map.get("device_token").toString());
                                // commit writes synchronously, so the profile is saved before
                                // callback.success runs and anything it starts can read it.
                                editor.commit();
                                if(null != callback){
                                    // The default success text from resources is replaced by the
                                    // server's msg when the reply has one; a reply of code true
                                    // with msg "Welcome" passes "Welcome" to success.
                                    String msg = context.getString(R.string.http_success);
                                    if(json.has("msg"))
                                        msg = json.getString("msg");
                                    callback.success(requestCode, msg);
                                }
                            }else{
                                if(null != callback) {
                                    // A refusal (code false) reports fail with the server's msg if
                                    // present, otherwise the http_false string, and writes nothing
                                    // to preferences.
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
                    // Any reply that is malformed or lacks a required field ends here; the
                    // callback gets the HTTP status and the stack trace goes to the log.
                    if(null != callback)
                        callback.exception(requestCode, statuCode);
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int statuCode, Header[] headers, byte[] bytes, Throwable throwable) {
                // Errors from the HTTP layer arrive here and are reported as failure with the
                // status code. This keeps them apart from exception, which means a reply arrived
                // but could not be used.
                if(null != callback)
                    callback.failure(requestCode, statuCode);
            }
        });
    }

    /**
     * Posts the caller-built params to the logout route and only relays the server's verdict.
     * Unlike checkLogin, it leaves the andaAccount preferences untouched.
     */
    public static void loginOut(final Context context, RequestParams params, final int requestCode, final HttpCallback callback){
        // params is sent as given; this method adds no fields of its own.
        OkHttpUtil.httpPost(context,"https://api.example:81/passenger-api/login/logout", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statuCode, Header[] headers, byte[] bytes) {
                try {
                    // Same handling as checkLogin without the storage step: no body gives
                    // exception, code true gives success, code false gives fail, and a parse error
                    // gives exception.
                    if(null != bytes){
                        JSONObject _json = new JSONObject(new String(bytes));
                        if(_json.getBoolean("code")){
                            if(null != callback){
                                String msg = context.getString(R.string.http_success);
                                if(_json.has("msg"))
                                    msg = _json.getString("msg");
                                callback.success(requestCode, msg);
                            }
                        }else{
                            if(null != callback) {
                                String msg = context.getString(R.string.http_false);
                                if(_json.has("msg"))
                                    msg = _json.getString("msg");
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

    /**
     * Sends a GET whose query string is whatever ValueConverter.formatParams builds from the map,
     * appended after the "?". The reply is treated only as a yes or no verdict with a message.
     */
    public static void getSMSCode(final Context context, Map<String,Object> map, final int requestCode, final HttpCallback callback){
        OkHttpUtil.httpGet(context,"https://api.example:81/passenger-api/login/get_sms_code?" + ValueConverter.formatParams(map), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statuCode, Header[] headers, byte[] bytes) {
                try {
                    if(null != bytes){
                        JSONObject _json = new JSONObject(new String(bytes));
                        // Only code and msg are read here; any other fields in the reply are
                        // ignored.
                        if(_json.getBoolean("code")){
                            if(null != callback){
                                String msg = context.getString(R.string.http_success);
                                if(_json.has("msg"))
                                    msg = _json.getString("msg");
                                callback.success(requestCode, msg);
                            }
                        }else{
                            if(null != callback) {
                                String msg = context.getString(R.string.http_false);
                                if(_json.has("msg"))
                                    msg = _json.getString("msg");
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
                // failure carries the status code, so the caller can tell transport trouble from a
                // refused request, which comes through fail.
                if(null != callback)
                    callback.failure(requestCode, statuCode);
            }
        });
    }

    /**
     * The map must hold non-null username, password, valid_code, sex, first_name, cost_code and
     * work_number, or toString throws NullPointerException before sending. Each value goes out as
     * its toString form, so an Integer sex of 1 is sent as "1".
     */
    public static void registerAccount(final Context context, Map<String,Object> map, final int requestCode, final HttpCallback callback){
        RequestParams params = new RequestParams();
        params.put("username", map.get("username").toString());
        params.put("password", map.get("password").toString());
        params.put("valid_code", map.get("valid_code").toString());
        params.put("sex", map.get("sex").toString());
        params.put("first_name", map.get("first_name").toString());
        params.put("cost_code", map.get("cost_code").toString());
        params.put("work_number", map.get("work_number").toString());
        // Each branch of this handler calls at most one callback method, and none when callback is
        // null.
        OkHttpUtil.httpPost(context, "https://api.example:81/passenger-api/register", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statuCode, Header[] headers, byte[] bytes) {
                try {
                    if(null != bytes){
                        JSONObject json = new JSONObject(new String(bytes));
                        // On success the new account is stored much like a login, but from
                        // different sources: first_name comes from the reply's realname field and
                        // username from the request map. avatar and device_token are not written,
                        // so any earlier values under those keys stay in the file.
                        if(json.getBoolean("code")){
                            SharedPreferences accountPrefer = context.getSharedPreferences("andaAccount", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = accountPrefer.edit();
                            editor.putInt("user_id",json.getJSONObject("data").getInt("user_id"));
                            editor.putInt("sex",json.getJSONObject("data").getInt("sex"));
                            editor.putString("first_name",json.getJSONObject("data").getString("realname"));
                            editor.putString("username",map.get("username").toString());
                            // As in checkLogin, commit comes before callback.success. A missing
                            // user_id, sex or realname throws before commit, so nothing is stored.
                            editor.commit();
                            if(null != callback){
                                String msg = context.getString(R.string.http_success);
                                if(json.has("msg"))
                                    msg = json.getString("msg");
                                callback.success(requestCode, msg);
                            }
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

    /**
     * Checks an SMS code with a GET whose query is built the same way as in getSMSCode. The caller
     * learns only the verdict in code and the message text.
     */
    public static void checkSMSCode(final Context context, Map<String,Object> map, final int requestCode, final HttpCallback callback){
        OkHttpUtil.httpGet(context,"https://api.example:81/passenger-api/login/chk_sms_code?" + ValueConverter.formatParams(map), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statuCode, Header[] headers, byte[] bytes) {
                try {
                    if(null != bytes){
                        JSONObject _json = new JSONObject(new String(bytes));
                        if(_json.getBoolean("code")){
                            if(null != callback){
                                String msg = context.getString(R.string.http_success);
                                if(_json.has("msg"))
                                    msg = _json.getString("msg");
                                callback.success(requestCode, msg);
                            }
                        }else{
                            if(null != callback) {
                                String msg = context.getString(R.string.http_false);
                                if(_json.has("msg"))
                                    msg = _json.getString("msg");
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

    /**
     * Uses the same GET-and-verdict pattern as getSMSCode; every entry in the map is put into the
     * query by ValueConverter.formatParams.
     */
    public static void resetPassword(final Context context, Map<String,Object> map, final int requestCode, final HttpCallback callback){
        OkHttpUtil.httpGet(context,"https://api.example:81/passenger-api/login/forget_pwd?" + ValueConverter.formatParams(map), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statuCode, Header[] headers, byte[] bytes) {
                try {
                    if(null != bytes){
                        JSONObject _json = new JSONObject(new String(bytes));
                        // Nothing is stored locally on success; only the verdict and message reach
                        // the callback.
                        if(_json.getBoolean("code")){
                            if(null != callback){
                                String msg = context.getString(R.string.http_success);
                                if(_json.has("msg"))
                                    msg = _json.getString("msg");
                                callback.success(requestCode, msg);
                            }
                        }else{
                            if(null != callback) {
                                String msg = context.getString(R.string.http_false);
                                if(_json.has("msg"))
                                    msg = _json.getString("msg");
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
