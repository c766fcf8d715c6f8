/*
 * Fetches a user's messages with a GET whose query is built from the caller's map. Each entry of
 * the reply's data array becomes a Message holding a formatted date and its content, and the
 * finished list goes to HttpCallback.success. Otherwise, as in the other routes: fail for a
 * code-false reply, exception for an empty or unparsable body, and failure for HTTP-level errors,
 * each tagged with requestCode.
 */
package com.selletec.network.routes;

import android.content.Context;

import com.selletec.entities.Message;
import com.selletec.network.HttpCallback;
import com.selletec.network.OkHttpUtil;
import com.selletec.passenger.foxcconn.R;
import com.selletec.utils.ValueConverter;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageTask {

    /**
     * Request code named for this route; getMessage only echoes the requestCode it is given.
     */
    public static final int GET_MESSAGE = 0x266;

    public static void getMessage(final Context context, Map<String,Object> map, final int requestCode, final HttpCallback callback){
        OkHttpUtil.httpGet(context, "https://api.example:81/passenger-api/users/user/get_message?" + ValueConverter.formatParams(map), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statuCode, Header[] headers, byte[] bytes) {
                try {
                    if(null != bytes){
                        JSONObject _json = new JSONObject(new String(bytes));
                        if(_json.getBoolean("code")){
                            // The list is filled completely before success is called; an empty
                            // data array yields an empty list that is still reported as success.
                            List<Message> messageList = new ArrayList<>();
                            JSONArray array = _json.getJSONArray("data");
                            for(int i = 0; i < array.length(); i++){
                                Message messageInfo = new Message();
                                String timer;
                                // optLong returns 0 when send_date is missing or not a number, so
                                // such an entry gets whatever long2Time makes of 0 instead of
                                // failing.
                                long sd = array.getJSONObject(i).optLong("send_date");
                                timer = ValueConverter.long2Time(sd);
                                messageInfo.setMessageDate(timer);
                                // content is required: one entry without it throws JSONException,
                                // the partial list is dropped, and the caller gets exception.
                                messageInfo.setContent(array.getJSONObject(i).getString("content"));
                                messageList.add(messageInfo);
                            }
                            // Here success receives the List of Message itself, not a text
                            // message, so callers must treat the payload for this request as that
                            // list.
                            if(null != callback)
                                callback.success(requestCode, messageList);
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
