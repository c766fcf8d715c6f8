/*
 * Fetches a user's share information and share QR code, each by a GET whose only parameter is the
 * int user_id. Both handlers follow the JSON protocol of the other route classes. When the boolean
 * "code" is true, the entire parsed response object goes to success, not just its "data";
 * otherwise "msg" or the localized http_false text goes to fail. A null body or parse error
 * reports exception with the status code, and library-reported errors reach failure.
 */
package com.selletec.network.routes;

import android.content.Context;

import com.selletec.network.HttpCallback;
import com.selletec.network.OkHttpUtil;
import com.selletec.passenger.foxcconn.R;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * wrap task for share information.
 */

public class ShareInfoTask {
	/**
	 * get share info request code.
	 */
	public static final int GET_SHARE = 633;
	/**
	 * get share qr code request code.
	 */
	public static final int GET_SHARE_QRCODE = 634;

	/**
	 * get share info.
	 * @param ctx the context.
	 * @param user_id user's id.
	 * @param requestCode request code.
	 * @param callback callback.
	 */
	public static void getShare(final Context ctx, int user_id, final int requestCode, final HttpCallback callback){
		String url = "https://api.example:81/passenger-api/system/get_share?user_id="+user_id;
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statuCode, Header[] header, byte[] responseBytes) {
				try {
					if (responseBytes!=null){
						JSONObject jObj = new JSONObject(new String(responseBytes));
						// Nothing beyond "code" is checked here, so the caller must read and
						// validate whatever fields it needs from the JSONObject itself.
						if (jObj.getBoolean("code")){
							if (callback!=null){
								callback.success(requestCode, jObj);
							}
						}else {
							if (callback!=null){
								String fMsg = ctx.getString(R.string.http_false);
								if (jObj.has("msg")){
									fMsg = jObj.getString("msg");
								}
								callback.fail(requestCode, fMsg);
							}
						}
					}
					else {
						if (callback!=null){
							callback.exception(requestCode, statuCode);
						}
					}
				}catch (JSONException e){
					if (callback!=null){
						callback.exception(requestCode, statuCode);
					}
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statuCode, Header[] header, byte[] responseBytes, Throwable throwable) {
				if (callback!=null){
					callback.failure(requestCode, statuCode);
				}
			}
		};
		OkHttpUtil.httpGet(ctx, url, handler);
	}

	/**
	 * get share qr code.
	 * @param ctx the context.
	 * @param user_id user's id.
	 * @param requestCode request code.
	 * @param callback callback.
	 */
	public static void getShareCode(final Context ctx, int user_id, final int requestCode, final HttpCallback callback){
		String url = "https://api.example:81/passenger-api/system/get_share_qrcode?user_id="+user_id;
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statuCode, Header[] header, byte[] responseBytes) {
				try {
					if (responseBytes!=null){
						JSONObject jObj = new JSONObject(new String(responseBytes));
						// Handling is identical to getShare and only the path differs. The caller
						// tells the two replies apart by passing distinct requestCodes such as
						// GET_SHARE and GET_SHARE_QRCODE.
						if (jObj.getBoolean("code")){
							if (callback != null){
								callback.success(requestCode, jObj);
							}
						}else {
							if (callback != null){
								String fMsg = ctx.getString(R.string.http_false);
								if (jObj.has("msg")){
									fMsg = jObj.getString("msg");
								}
								callback.fail(requestCode, fMsg);
							}
						}
					}
					else {
						if (callback != null){
							callback.exception(requestCode, statuCode);
						}
					}
				}catch (JSONException e){
					if (callback != null){
						callback.exception(requestCode, statuCode);
					}
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statuCode, Header[] header, byte[] responseBytes, Throwable throwable) {
				// failure receives only the status code; the body and throwable are not forwarded.
				if (callback != null){
					callback.failure(requestCode, statuCode);
				}
			}
		};
		OkHttpUtil.httpGet(ctx, url, handler);
	}
}
