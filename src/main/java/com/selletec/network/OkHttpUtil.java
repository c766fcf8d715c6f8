/*
 * Static helpers for sending HTTP requests asynchronously, either through OkHttp with a
 * caller-supplied Callback or through the loopj AsyncHttpClient with stored cookies and an app
 * version header. The loopj path loads the app's persistent cookie store, attaches it to a fresh
 * client, then copies each stored cookie into a plain request header before issuing the call.
 * Integer constants at the top and bottom give status codes for callers to tag outcomes.
 */
package com.selletec.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import java.util.List;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class OkHttpUtil {

    public static final int NETWORK_ERROR = 0;
    public static final int RESPONSE_ERROR = -1;

    public static final int RESPONSE_DATA_OK = 1;
    public static final int RESPONSE_DATA_ERROR = 2;
    /**
     * Form bodies are sent verbatim under this type, so formParams must already be URL-encoded
     * key=value pairs.
     */
    public static final MediaType FORM_TYPE = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");

    public static void httpAsyncPost(String url, String formParams, Callback callback) {
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody requestBody = RequestBody.create(FORM_TYPE, formParams);
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        // A new client is built per call; enqueue returns at once and OkHttp invokes the callback
        // on its own worker thread.
        okHttpClient.newCall(request).enqueue(callback);
    }

    public static void httpAsyncGet(String url, Callback callback) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .build();
        okHttpClient.newCall(request).enqueue(callback);
    }


//    带cookie管理的请求
    public static void httpGet(Context context, final String url, AsyncHttpResponseHandler responseHandler ){
        AsyncHttpClient asynchttpclient = new AsyncHttpClient();
        PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
        // Attaching the store to this client lets cookies set by responses be kept for later
        // requests.
        asynchttpclient.setCookieStore(myCookieStore);
        setHeader(context, asynchttpclient);
        asynchttpclient.get(url, responseHandler);
    }
    public static void httpPost(Context context, final String url, RequestParams params, AsyncHttpResponseHandler responseHandler){
        AsyncHttpClient asynchttpclient = new AsyncHttpClient();
        PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
        asynchttpclient.setCookieStore(myCookieStore);
        setHeader(context, asynchttpclient);
        asynchttpclient.post(url, params, responseHandler);
    }

    public static void setHeader(Context context, AsyncHttpClient asynchttpclient) {
        PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
        List<org.apache.http.cookie.Cookie> cookies = myCookieStore.getCookies();
        // Each cookie becomes a header named after the cookie, not a single Cookie header; an
        // empty store adds none.
        for (int i = 0; i < cookies.size(); i++) {
            org.apache.http.cookie.Cookie cookie = cookies.get(i);
            String cookiename = cookie.getName();
            String cookievalue = cookie.getValue();
            asynchttpclient.addHeader(cookiename, cookievalue);
        }
        //带上当前客户端的版本。
        asynchttpclient.addHeader("android_user_ver", getVersion(context));
    }

    public static String getVersion(Context context) {
        String version = null;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            version = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Null when the package lookup fails.
        return version;
    }

    public static final int ADD_DATA_OK = 3;
    /**
     * Several codes share values (PARSE_DATA_ERROR and RESPONSE_ERROR are -1, EXCEPTION and
     * ADD_DATA_OK are 3), so a code only has meaning within its own group.
     */
    public static final int PARSE_DATA_ERROR = -1;
    public static final int ADD_DATA_ERROR = 4;
    public static final int FALSE = 1;
    public static final int SUCCESS = 0;
    public static final int EXCEPTION =3;
    public static final int FAILURE = 4;
    public static final int EMPTY = 2;

}
