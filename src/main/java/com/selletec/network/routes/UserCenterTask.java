package com.selletec.network.routes;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.selletec.network.HttpConfig;
import com.selletec.network.OkHttpUtil;
import com.selletec.utils.ValueConverter;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Profile requests. Answers on the handler with OkHttpUtil's codes: SUCCESS 0, FALSE 1 (server
 * said false), EXCEPTION 3, FAILURE 4.
 */
public class UserCenterTask {

    public static void getInfo(int userId, final Handler handler) {
        OkHttpUtil.httpAsyncGet(HttpConfig.GET_INFO + "user_id=" + userId, new ReplyCallback(handler) {
            @Override
            Object data(JSONObject json) {
                return json;
            }
        });
    }

    public static void edit(int userId, String firstName, final int sex, final Handler handler) {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("first_name", firstName);
        map.put("sex", sex);
        OkHttpUtil.httpAsyncPost(HttpConfig.EDIT, ValueConverter.formatPostParams(map), new ReplyCallback(handler) {
            @Override
            Object data(JSONObject json) {
                return sex;
            }
        });
    }

    public static void changePassword(int userId, String oldPassword, String newPassword, final Handler handler) {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("old_password", oldPassword);
        map.put("new_password", newPassword);
        OkHttpUtil.httpAsyncPost(HttpConfig.CHANGE_PASSWORD, ValueConverter.formatPostParams(map), new ReplyCallback(handler));
    }

    /** Uploads the avatar picture; success carries the new avatar address. */
    public static void uploadPic(Context context, String userId, File file, final Handler handler) {
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        try {
            params.put("file", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(OkHttpUtil.EXCEPTION);
            return;
        }
        final ReplyCallback reply = new ReplyCallback(handler) {
            @Override
            Object data(JSONObject json) throws Exception {
                return json.getJSONObject("data").getString("avatar");
            }
        };
        OkHttpUtil.httpPost(context, HttpConfig.UPLOAD_PIC, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statuCode, Header[] headers, byte[] bytes) {
                reply.answer(bytes == null ? null : new String(bytes));
            }

            @Override
            public void onFailure(int statuCode, Header[] headers, byte[] bytes, Throwable throwable) {
                handler.sendEmptyMessage(OkHttpUtil.FAILURE);
            }
        });
    }

    private static class ReplyCallback implements Callback {
        private final Handler handler;

        ReplyCallback(Handler handler) {
            this.handler = handler;
        }

        /** What success carries in msg.obj. */
        Object data(JSONObject json) throws Exception {
            return null;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(OkHttpUtil.FAILURE);
        }

        @Override
        public void onResponse(Call call, Response response) {
            if (response.code() == 200) {
                try {
                    answer(response.body().string());
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(OkHttpUtil.EXCEPTION);
                }
            } else {
                response.close();
                handler.sendEmptyMessage(OkHttpUtil.EXCEPTION);
            }
        }

        /** A reply's body: 0 with data(json) when code is true, 1 when false, 3 when it can't be read. */
        void answer(String body) {
            try {
                JSONObject json = new JSONObject(body);
                if (json.getBoolean("code")) {
                    Message msg = new Message();
                    msg.what = OkHttpUtil.SUCCESS;
                    msg.obj = data(json);
                    handler.sendMessage(msg);
                } else {
                    handler.sendEmptyMessage(OkHttpUtil.FALSE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                handler.sendEmptyMessage(OkHttpUtil.EXCEPTION);
            }
        }
    }
}
