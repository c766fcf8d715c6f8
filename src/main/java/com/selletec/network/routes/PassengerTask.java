/*
 * Wraps three passenger-list endpoints (list, add and delete) as static calls. Each call builds a
 * URL, creates an anonymous AsyncHttpResponseHandler and hands both to OkHttpUtil. Every handler
 * routes its reply to one of four HttpCallback methods. These are success with a payload, fail
 * with a message when the JSON "code" flag is false, exception with the HTTP status when the body
 * is null or won't parse, and failure when the HTTP library reports an error. The caller's
 * requestCode is passed back unchanged, so one callback can serve several requests, and no state
 * is shared between calls.
 */
package com.selletec.network.routes;

import android.content.Context;

import com.selletec.entities.SharePerson;
import com.selletec.network.HttpCallback;
import com.selletec.network.OkHttpUtil;
import com.selletec.passenger.foxcconn.R;
import com.selletec.utils.ValueConverter;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * wrap task for passenger.
 */

public class PassengerTask {

	/**
	 * get passenger request code.
	 */
	public static final int GET_PASSENGERS = 624;
	/**
	 * add a new passenger request code.
	 */
	public static final int ADD_PASSENGER = 625;
	/**
	 * delete passenger(s) request code.
	 */
	public static final int DELETE_PASSENGERS = 626;

	/**
	 * get passengers.
	 * @param ctx the context.
	 * @param user_id user's id.
	 * @param page page number.
	 * @param requestCode request code.
	 * @param callback callback.
	 */
	public static void getPassengers(final Context ctx, int user_id, int page, final int requestCode, final HttpCallback callback){
		// user_id and page are ints concatenated straight into the query string, so they need no
		// escaping.
		String url = "https://api.example:81/passenger-api/users/user/get/getCommonlyusedcar?user_id="+user_id+"&page="+page;
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statuCode, Header[] header, byte[] responseBytes) {
				try {
					if (responseBytes!=null){
						// The body is decoded with the platform default charset. A non-JSON body
						// throws JSONException and lands in the catch below, so the caller sees
						// exception rather than fail.
						JSONObject jObj = new JSONObject(new String(responseBytes));
						// getBoolean throws if "code" is absent or not a boolean, which also sends
						// the reply down the exception path.
						if (jObj.getBoolean("code")){
							// The list is built in full before success is called. A missing id,
							// name or phone in any element discards the whole list and reports
							// exception instead of a partial result. An empty "data" array gives
							// an empty list through success.
							List<SharePerson> passengers = new ArrayList<SharePerson>();
							JSONArray jPas = jObj.getJSONArray("data");
							for (int i = 0; i < jPas.length(); i++) {
								SharePerson p = new SharePerson();
								p.setId(jPas.getJSONObject(i).getInt("id"));
								p.setName(jPas.getJSONObject(i).getString("name"));
								p.setPhone(jPas.getJSONObject(i).getString("phone"));
								passengers.add(p);
							}
							if (callback != null) {
								callback.success(requestCode, passengers);
							}
						}else {
							if (callback != null) {
								// The localized default is used only when the server sends no
								// "msg". For example, {"code":false} fails with the http_false
								// text, while {"code":false,"msg":"x"} fails with "x".
								String fMsg = ctx.getString(R.string.http_false);
								if (jObj.has("msg")){
									fMsg = jObj.getString("msg");
								}
								callback.fail(requestCode, fMsg);
							}
						}
					}
					else {
						// A null body still counts as an exception and is reported with the status
						// code rather than a message.
						if (callback != null) {
							callback.exception(requestCode, statuCode);
						}
					}
				}catch (JSONException e){
					if (callback != null) {
						callback.exception(requestCode, statuCode);
					}
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statuCode, Header[] header, byte[] responseBytes, Throwable throwable) {
				// Errors reported by the HTTP library reach failure, not exception. Only the
				// status code is forwarded, and the body and throwable are dropped.
				if (callback != null) {
					callback.failure(requestCode, statuCode);
				}
			}
		};
		OkHttpUtil.httpGet(ctx, url, handler);
	}

	/**
	 * add new passenger(s).
	 * @param ctx the context.
	 * @param params params.
	 * @param requestCode request code.
	 * @param callback callback.
	 */
	public static void addPassengers(final Context ctx, RequestParams params, final int requestCode, final HttpCallback callback){
		String url = "https://api.example:81/passenger-api/users/user/addCommonlybycar";
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statuCode, Header[] header, byte[] responseBytes) {
				try {
					if (responseBytes!=null){
						JSONObject jObj = new JSONObject(new String(responseBytes));
						// Adding returns no data, so success carries a message: the server's "msg"
						// if present, otherwise the localized http_success text.
						if (jObj.getBoolean("code")){
							if (callback != null) {
								String sMsg = ctx.getString(R.string.http_success);
								if (jObj.has("msg")){
									sMsg = jObj.getString("msg");
								}
								callback.success(requestCode, sMsg);
							}
						}else {
							if (callback != null) {
								String fMsg = ctx.getString(R.string.http_false);
								if (jObj.has("msg")){
									fMsg = jObj.getString("msg");
								}
								callback.fail(requestCode, fMsg);
							}
						}
					}
					else {
						if (callback != null) {
							callback.exception(requestCode, statuCode);
						}
					}
				}catch (JSONException e){
					if (callback != null) {
						callback.exception(requestCode, statuCode);
					}
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statuCode, Header[] header, byte[] responseBytes, Throwable throwable) {
				if (callback != null) {
					callback.failure(requestCode, statuCode);
				}
			}
		};
		// The RequestParams are sent as the POST body, unlike deletePassengers, which takes a Map
		// and sends it as a query string.
		OkHttpUtil.httpPost(ctx, url, params, handler);
	}

	/**
	 * delete passenger(s).
	 * @param ctx the context.
	 * @param params params.
	 * @param requestCode request code.
	 * @param callback callback.
	 */
	public static void deletePassengers(final Context ctx, Map<String, Object> params, final int requestCode, final HttpCallback callback){
		String url = "https://api.example:81/passenger-api/users/user/delCommonlybycar";
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statuCode, Header[] header, byte[] responseBytes) {
				try {
					if (responseBytes!=null){
						JSONObject jObj = new JSONObject(new String(responseBytes));
						if (jObj.getBoolean("code")){
							if (callback != null) {
								String sMsg = ctx.getString(R.string.http_success);
								if (jObj.has("msg")){
									sMsg = jObj.getString("msg");
								}
								callback.success(requestCode, sMsg);
							}
						}else {
							if (callback != null) {
								String fMsg = ctx.getString(R.string.http_false);
								if (jObj.has("msg")){
									fMsg = jObj.getString("msg");
								}
								callback.fail(requestCode, fMsg);
							}
						}
					}
					else {
						if (callback != null) {
							callback.exception(requestCode, statuCode);
						}
					}
				}catch (JSONException e){
					if (callback != null) {
						callback.exception(requestCode, statuCode);
					}
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statuCode, Header[] header, byte[] responseBytes, Throwable throwable) {
				if (callback != null) {
					callback.failure(requestCode, statuCode);
				}
			}
		};
		// ValueConverter.formatParams turns the Map into a query string, which is appended after
		// "?" and sent by GET. The response is then handled exactly like addPassengers, with a
		// message on success and a message on fail.
		OkHttpUtil.httpGet(ctx, url+"?"+ValueConverter.formatParams(params), handler);
	}

}
