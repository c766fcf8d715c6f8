/*
 * Groups the settings requests: cost codes, special cost codes, car types, document text from a
 * caller-supplied URL, recently used addresses, and feedback. Each static method builds its URL,
 * defines an anonymous AsyncHttpResponseHandler and passes both to OkHttpUtil; all use GET except
 * feedBack, which POSTs RequestParams. Every handler follows one protocol: the boolean "code" in a
 * JSON body chooses between parsing "data" into entities for success and reporting "msg" (or the
 * localized http_false text) through fail. A null body or JSONException goes to exception with the
 * status code, library-reported errors go to failure, and requestCode is passed back unchanged.
 */
package com.selletec.network.routes;

import android.content.Context;

import com.selletec.entities.BaseLocation;
import com.selletec.entities.CarTypes;
import com.selletec.entities.PayType;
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
 * wrap task for home(settings).
 */

public class SettingsTask {
	/**
	 * get cost code request code.
	 */
	public static final int GET_COST_CODE = 627;
	/**
	 * get car type request code.
	 */
	public static final int GET_CAR_TYPE = 628;
	/**
	 * get law describe request code.
	 */
	public static final int GET_LAW = 629;
	/**
	 * about us request code.
	 */
	public static final int ABOUT_US = 630;
	/**
	 * get used locations request code.
	 */
	public static final int GET_USED_LOCATIONS = 631;
	/**
	 * suggest request code.
	 */
	public static final int SUGGEST = 632;

	/**
	 * get company and cost code.
	 * @param ctx the context
	 * @param user_id user's id.
	 * @param requestCode request code.
	 * @param callback callback.
	 */
	public static void getCostCode(final Context ctx, int user_id, final int requestCode, final HttpCallback callback){
		// The list is created per call, outside the handler, and captured by it. The handler only
		// appends to it, so each request starts from an empty list.
		List<PayType> payTypeList = new ArrayList<PayType>();
		String url = "https://api.example:81/passenger-api/users/user/getcostcode?user_id="+user_id;
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statuCode, Header[] header, byte[] responseBytes) {
				try {
					if (responseBytes!=null){
                        JSONObject jObj = new JSONObject(new String(responseBytes));
                        if (jObj.getBoolean("code")){
                            JSONArray jarr = jObj.getJSONArray("data");
                            for (int i = 0; i < jarr.length(); i++) {
                                PayType pt = new PayType();
                                // companyid must be an int, and costcode and type are required. If
                                // any key is missing the whole list is abandoned and the caller
                                // gets exception instead.
                                pt.setCompanyId(jarr.getJSONObject(i).getInt("companyid"));
                                pt.setCostCode(jarr.getJSONObject(i).getString("costcode"));
                                pt.setCostCodetype(jarr.getJSONObject(i).getString("type"));
                                // payType is derived from costcode alone: an exact match with this
                                // literal gives "0", and any other value gives "1". For example,
                                // costcode "A01" gives payType "1".
                                if (pt.getCostCode().equals("个人支付")){
                                    pt.setPayType("0");
                                }else {
                                    pt.setPayType("1");
                                }
                                payTypeList.add(pt);
                            }
                            if (callback != null) {
                                // An empty "data" array still counts as success and delivers an
                                // empty list.
                                callback.success(requestCode, payTypeList);
                            }
                        }else {
							if (callback != null) {
								// The server's "msg" replaces this localized default when present,
								// so the caller always gets some text with fail.
								String errorMsg = ctx.getString(R.string.http_false);
								if (jObj.has("msg")){
									errorMsg = jObj.getString("msg");
								}
								callback.fail(requestCode, errorMsg);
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
				// Only the status code reaches failure; the response body and throwable are not
				// forwarded.
				if (callback != null){
					callback.failure(requestCode, statuCode);
				}
			}
		};
		OkHttpUtil.httpGet(ctx, url, handler);
	}

	/**
	 * get special company and cost code.
	 * @param ctx the context
	 * @param user_id user's id.
	 * @param requestCode request code.
	 * @param callback callback.
	 */
	public static void getSpecialCostCode(final Context ctx, int user_id, final int requestCode, final HttpCallback callback){
		List<PayType> payTypeList = new ArrayList<PayType>();
		// The parsing matches getCostCode except that "type" is not read, so setCostCodetype is
		// never called for these items.
		String url = "https://api.example:81/passenger-api//users/user/getspecialcostcode?user_id="+user_id;
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statuCode, Header[] header, byte[] responseBytes) {
				try {
					if (responseBytes!=null){
                        JSONObject jObj = new JSONObject(new String(responseBytes));
                        if (jObj.getBoolean("code")){
                            JSONArray jarr = jObj.getJSONArray("data");
                            for (int i = 0; i < jarr.length(); i++) {
                                PayType pt = new PayType();
                                pt.setCompanyId(jarr.getJSONObject(i).getInt("companyid"));
                                pt.setCostCode(jarr.getJSONObject(i).getString("costcode"));
                                // Same rule as getCostCode: the literal match gives payType "0",
                                // everything else gives "1".
                                if (pt.getCostCode().equals("个人支付")){
                                    pt.setPayType("0");
                                }else {
                                    pt.setPayType("1");
                                }
                                payTypeList.add(pt);
                            }
                            if (callback != null) {
                                callback.success(requestCode, payTypeList);
                            }
                        }else {
							if (callback != null) {
								String errorMsg = ctx.getString(R.string.http_false);
								if (jObj.has("msg")){
									errorMsg = jObj.getString("msg");
								}
								callback.fail(requestCode, errorMsg);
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
				if (callback != null){
					callback.failure(requestCode, statuCode);
				}
			}
		};
		OkHttpUtil.httpGet(ctx, url, handler);
	}

	/**
	 * get car types.
	 * @param ctx the context
	 * @param user_id user's id.
	 * @param requestCode request code.
	 * @param callback callback.
	 */
	public static void getCarTypes(final Context ctx, int user_id, final int requestCode, final HttpCallback callback){
		String url = "https://api.example:81/passenger-api/users/user/get_car_type?user_id="+user_id;
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statuCode, Header[] header, byte[] responseBytes) {
				try {
					if (responseBytes!=null){
						JSONObject jObj = new JSONObject(new String(responseBytes));
						if (jObj.getBoolean("code")){
							JSONArray jarr = jObj.getJSONArray("data");
							// Three parallel arrays are sized to the response. Index i in each
							// describes the same car type, and CarTypes receives them as separate
							// arrays that callers must read together.
							String[] car_names = new String[jarr.length()];
							// Seats use Integer rather than int, but the loop fills every slot, so
							// no element is left null.
							Integer[] car_seats = new Integer[jarr.length()];
							int[] car_ids = new int[jarr.length()];
							for (int i = 0; i < jarr.length(); i++) {
								// id and name are required. If either is missing, JSONException
								// abandons the whole result and the caller gets exception, not a
								// partial CarTypes.
								car_ids[i] = jarr.getJSONObject(i).getInt("id");
								car_names[i] = jarr.getJSONObject(i).getString("name");
								// seat_num is optional, and absent or JSON null becomes 0. For
								// example, [{"id":3,"name":"A"},{"id":5,"name":"B","seat_num":7}]
								// gives ids [3,5], names [A,B] and seats [0,7].
								if (jarr.getJSONObject(i).has("seat_num") && !jarr.getJSONObject(i).isNull("seat_num")){
									car_seats[i] = jarr.getJSONObject(i).getInt("seat_num");
								}
								else {
									car_seats[i] = 0;
								}
							}
							CarTypes carTypes = new CarTypes();
							carTypes.setCarIds(car_ids);
							carTypes.setCarNames(car_names);
							carTypes.setSeatsNumber(car_seats);
							if (callback != null) {
								callback.success(requestCode, carTypes);
							}
						}else {
							if (callback != null) {
								String errorMsg = ctx.getString(R.string.http_false);
								if (jObj.has("msg")){
									errorMsg = jObj.getString("msg");
								}
								callback.fail(requestCode, errorMsg);
							}
						}
					}
					else {
						if (callback != null) {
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
				if (callback != null){
					callback.failure(requestCode, statuCode);
				}
			}
		};
		OkHttpUtil.httpGet(ctx, url, handler);
	}

	/**
	 * get document content.
	 * @param ctx the context.
	 * @param url url.
	 * @param requestCode request code.
	 * @param callback callback.
	 */
	public static void getDocContent(final Context ctx, final String url, final int requestCode, final HttpCallback callback){
		// No URL is built here because the caller passes the full address. That lets this one
		// handler serve any endpoint whose "data" holds the text to show.
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statuCode, Header[] header, byte[] responseBytes) {
				try {
					if (responseBytes!=null){
						JSONObject jObj = new JSONObject(new String(responseBytes));
						if (jObj.getBoolean("code")){
							// "data" is read as a single string and passed to success without
							// further parsing.
							String about = jObj.getString("data");
							if (callback != null){
								callback.success(requestCode, about);
							}
						}else {
							if (callback != null){
								String errorMsg = ctx.getString(R.string.http_false);
								if (jObj.has("msg")){
									errorMsg = jObj.getString("msg");
								}
								callback.fail(requestCode, errorMsg);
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
				if (callback != null){
					callback.failure(requestCode, statuCode);
				}
			}
		};
		OkHttpUtil.httpGet(ctx, url, handler);
	}

	/**
	 * get used locations.
	 * @param ctx the context
	 * @param params request params.
	 * @param requestCode request code.
	 * @param callback callback.
	 */
	public static void getUsedLocations(final Context ctx, Map<String, Object> params, final int requestCode, final HttpCallback callback){
		String url = "https://api.example:81/passenger-api/orders/addresslist";
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statuCode, Header[] header, byte[] responseBytes) {
				try {
					if (responseBytes!=null){
						JSONObject jObj = new JSONObject(new String(responseBytes));
						if (jObj.getBoolean("code")){
							List<BaseLocation> baseLocations = new ArrayList<BaseLocation>();
							// The array sits one level deeper than elsewhere: "data" is an object
							// whose own "data" key holds the list. If either level is missing, the
							// code throws and reports exception.
							JSONArray jArr = jObj.getJSONObject("data").getJSONArray("data");
							for (int i = 0; i < jArr.length(); i++) {
								BaseLocation bl = new BaseLocation();
								bl.setLocationName(jArr.getJSONObject(i).getString("address"));
								// optDouble yields NaN for a missing or non-numeric coordinate
								// instead of throwing. address and areacode, by contrast, are
								// required and abort the whole list through JSONException.
								bl.setLat(jArr.getJSONObject(i).optDouble("latitude"));
								bl.setLng(jArr.getJSONObject(i).optDouble("longitude"));
								bl.setAdCode(jArr.getJSONObject(i).getString("areacode"));
								baseLocations.add(bl);
							}
							if (callback != null){
								callback.success(requestCode, baseLocations);
							}
						}else {
							if (callback != null){
								String errorMsg = ctx.getString(R.string.http_false);
								if (jObj.has("msg")){
									errorMsg = jObj.getString("msg");
								}
								callback.fail(requestCode, errorMsg);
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
		// ValueConverter.formatParams encodes the Map params, and the result is appended after "?"
		// on a GET.
		OkHttpUtil.httpGet(ctx,url+"?"+ValueConverter.formatParams(params), handler);
	}

	/**
	 * submit feedback.
	 * @param ctx the context
	 * @param params request params.
	 * @param requestCode request code.
	 * @param callback callback.
	 */
	public static void feedBack(final Context ctx, RequestParams params , final int requestCode, final HttpCallback callback){
		String url = "https://api.example:81/passenger-api/users/user/feedback";
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statuCode, Header[] header, byte[] responseBytes) {
				try {
					if (responseBytes!=null){
						JSONObject jObj = new JSONObject(new String(responseBytes));
						if (jObj.getBoolean("code")){
							if (callback != null){
								// Feedback returns no data, so success carries the server's "msg",
								// falling back to the localized http_success text.
								String sMsg = ctx.getString(R.string.http_success);
								if (jObj.has("msg")){
									sMsg = jObj.getString("msg");
								}
								callback.success(requestCode, sMsg);
							}
						}else {
							if (callback != null){
								String errorMsg = ctx.getString(R.string.http_false);
								if (jObj.has("msg")){
									errorMsg = jObj.getString("msg");
								}
								callback.fail(requestCode, errorMsg);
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
				if (callback != null){
					callback.failure(requestCode, statuCode);
				}
			}
		};
		// The feedback fields go in the POST body as RequestParams, not in the URL.
		OkHttpUtil.httpPost(ctx, url, params, handler);
	}
}
