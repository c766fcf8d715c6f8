/*
 * Talks to three share-person endpoints of the service API: it fetches the commonly used share
 * persons, adds one, and deletes one. Query and form values come from a caller map formatted by
 * ValueConverter. The fetch turns the reply into SharePerson objects and reports through an
 * HttpCallback keyed by the caller's request code. Add and delete instead post Message objects to
 * a caller-supplied Handler. Every reply is JSON whose boolean "code" decides success and whose
 * "msg" carries the server's text.
 */
package com.selletec.network.routes;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.selletec.entities.SharePerson;
import com.selletec.network.HttpCallback;
import com.selletec.network.OkHttpUtil;
import com.selletec.passenger.foxcconn.R;
import com.selletec.utils.ValueConverter;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SharePersonTask {

    /**
     * Distinct request-code values; a caller passes one as requestCode so that a shared
     * HttpCallback can tell which reply arrived.
     */
    public static final int GET_SHARE_PERSON = 635;
    public static final int ADD_SHARE_PERSON = 636;
    public static final int DELETE_SHARE_USERS = 637;

    /**
     * Sends a GET through OkHttpUtil.httpGet with a response handler. The context is needed only
     * for the fallback failure text. Each callback call is guarded, so callback may be null.
     * Outcomes map to four callback methods: success with the parsed list, fail with a message
     * when code is false, exception on a null body or malformed JSON, and failure for transport
     * errors or error statuses.
     */
    public static void getSharePerson(final Context context, Map<String, Object> params, final int requestCode, final HttpCallback callback) {
        String url = "https://api.example:81/service-api/users/user/get/getCommonlyusedshare?" + ValueConverter.formatParams(params);
        OkHttpUtil.httpGet(context, url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statuCode, Header[] headers, byte[] bytes) {
                try {
                    if (bytes != null) {
                        JSONObject jsonObject = new JSONObject(new String(bytes));
                        // getBoolean throws JSONException when code is missing or not
                        // boolean-like, so that case lands in the catch and reports exception
                        // rather than fail.
                        if (jsonObject.getBoolean("code")) {
                            List<SharePerson> list = new ArrayList<>();
                            JSONArray array = jsonObject.getJSONArray("data");
                            for (int i = 0; i < array.length(); i++) {
                                SharePerson person = new SharePerson();
                                // Each element must carry shareuserid, name and phone. A missing
                                // one aborts the whole loop through JSONException, so a partial
                                // list is never delivered.
                                person.setId(array.getJSONObject(i).getInt("shareuserid"));
                                person.setName(array.getJSONObject(i).getString("name"));
                                person.setPhone(array.getJSONObject(i).getString("phone"));
                                // Every parsed person starts unchecked, so any selection state
                                // begins cleared.
                                person.setCheck(false);
                                list.add(person);
                            }
                            if (callback != null) {
                                callback.success(requestCode, list);
                            }
                        } else {
                            if (callback != null) {
                                // The resource text is the default when the reply has no msg. For
                                // example, {"code":false} yields the http_false string, while
                                // {"code":false,"msg":"x"} yields x.
                                String false_msg = context.getString(R.string.http_false);
                                if (jsonObject.has("msg")) {
                                    false_msg = jsonObject.getString("msg");
                                }
                                callback.fail(requestCode, false_msg);
                            }
                        }
                    } else {
                        // A success callback with no body is reported as exception and carries the
                        // HTTP status.
                        if (callback != null) {
                            callback.exception(requestCode, statuCode);
                        }
                    }
                } catch (JSONException e) {
                    // A parse error also passes the HTTP status, here a success status, so by code
                    // alone callers cannot tell it apart from a null body.
                    if (callback != null) {
                        callback.exception(requestCode, statuCode);
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                // Only the status code is forwarded; the throwable and the body are dropped.
                if (callback != null) {
                    callback.failure(requestCode, statusCode);
                }
            }
        });
    }

    /**
     * Posts form parameters asynchronously; the okhttp callback runs off the main thread, so
     * results reach the caller only as Handler messages. RESPONSE_DATA_OK or RESPONSE_DATA_ERROR
     * carry msg in obj; PARSE_DATA_ERROR means bad JSON; RESPONSE_ERROR means a network failure or
     * a non-200 status. handler must be non-null because every path calls it directly.
     */
    public static void addSharePerson(Map<String, Object> params, final Handler handler) {
        OkHttpUtil.httpAsyncPost("https://api.example:81/service-api/users/user/addShareuser", ValueConverter.formatPostParams(params), new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(OkHttpUtil.RESPONSE_ERROR);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only exactly 200 counts. Any other status, including other 2xx codes, closes the
                // response and reports RESPONSE_ERROR.
                if (response.code() == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        Message message = new Message();
                        if (jsonObject.getBoolean("code")) {
                            message.what = OkHttpUtil.RESPONSE_DATA_OK;
                        } else {
                            message.what = OkHttpUtil.RESPONSE_DATA_ERROR;
                        }
                        // msg is read after code, so a reply without msg throws here and becomes
                        // PARSE_DATA_ERROR even when code was true.
                        message.obj = jsonObject.getString("msg");
                        handler.sendMessage(message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(OkHttpUtil.PARSE_DATA_ERROR);
                    }
                } else {
                    // Closing releases the connection, because the body is never read on this
                    // path.
                    response.close();
                    handler.sendEmptyMessage(OkHttpUtil.RESPONSE_ERROR);
                }
            }
        });
    }

    /**
     * Uses the same Handler message codes as addSharePerson, but sends the parameters as a GET
     * query string.
     */
    public static void deleteSharePerson(Map<String, Object> params, final Handler handler) {
        String url = "https://api.example:81/service-api/users/user/delshareuser?" + ValueConverter.formatParams(params);
        OkHttpUtil.httpAsyncGet(url, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(OkHttpUtil.RESPONSE_ERROR);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        Message message = new Message();
                        // Here msg is read before code; if either key is missing the result is
                        // PARSE_DATA_ERROR.
                        message.obj = jsonObject.getString("msg");
                        if (jsonObject.getBoolean("code")) {
                            message.what = OkHttpUtil.RESPONSE_DATA_OK;
                        } else {
                            message.what = OkHttpUtil.RESPONSE_DATA_ERROR;
                        }
                        handler.sendMessage(message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(OkHttpUtil.PARSE_DATA_ERROR);
                    }
                } else {
                    response.close();
                    handler.sendEmptyMessage(OkHttpUtil.RESPONSE_ERROR);
                }
            }
        });
    }
}
