/*
 * Wraps the passenger-side order endpoints in static methods: each one sends a single HTTP GET or
 * POST through OkHttpUtil and turns the JSON reply into trip lists, order details, track points,
 * fee values or plain messages. Every method takes the same path: the body is parsed as a JSON
 * object, and its boolean "code" field picks between success with the parsed payload and fail with
 * a message. A null body or any JSONException goes to exception with the HTTP status, and
 * transport errors go to failure. The caller's requestCode is handed back unchanged on whichever
 * callback fires. No state is shared between calls, and a null callback is accepted everywhere, in
 * which case the reply is discarded.
 */
package com.selletec.network.routes;

import android.content.Context;
import android.util.Log;

import com.amap.api.maps.model.LatLng;
import com.selletec.entities.Fee;
import com.selletec.entities.OrderDetail;
import com.selletec.entities.TravelInfo;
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
 * 网络请求
 */
public class OrderTask {
    /**
     * Request code values a caller can pass as requestCode. Every method echoes requestCode back
     * on each callback, so one HttpCallback can tell concurrent replies apart by comparing against
     * these.
     */
    public static final int GET_MY_ORDERS = 616;
    public static final int POST_ORDER = 617;
    public static final int ORDER_DETAIL = 618;
    public static final int CANCEL_ORDER = 619;
    public static final int CURRENT_ORDER = 620;
    public static final int UPDATE_ORDER = 621;
    public static final int GET_ORDER_COS = 622;
    public static final int GETVERSION = 623;
    public static final int CANCEL_ORDERFEE = 624;

    /**
     * Request code set apart from the 616 to 624 block above. Like those, it only matters to code
     * that compares it with the requestCode handed back in a callback.
     */
    public static final int ORDERTRACK = 700;


    /**
     * 获取订单列表
     */
    public static void getMyOrders(final Context context, int userId, int page, final int requestCode, final HttpCallback callback) {
        // userId and page go into the query string as plain decimal ints. The anonymous
        // AsyncHttpResponseHandler is the only place the callback is invoked, through its
        // onSuccess and onFailure.
        OkHttpUtil.httpGet(context, "https://taxi.example:81/passenger-api/orders/get/order_list?user_id=" + userId + "&page=" + page, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statuCode, Header[] headers, byte[] bytes) {
                try {
                    // A reply with no byte array is not parsed at all. It is reported through
                    // exception with the status code, the same outcome as malformed JSON in the
                    // catch below.
                    if (bytes != null) {
                        // The bytes are decoded with the platform default charset, which is UTF-8
                        // on Android, and must form a JSON object. A top-level array or plain text
                        // throws JSONException.
                        JSONObject jsonObject = new JSONObject(new String(bytes));
                        // getBoolean accepts a JSON boolean or the strings "true" and "false" in
                        // any case. A missing or differently typed "code" throws into the catch,
                        // so it is never read as false and never reaches fail.
                        if (jsonObject.getBoolean("code")) {
                            List<TravelInfo> lists = new ArrayList<TravelInfo>();
                            // Each array element becomes one TravelInfo, in the order the server
                            // sent them. An empty "data" array still reaches success, as an empty
                            // list.
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                TravelInfo info = new TravelInfo();
                                // The get* reads below are mandatory. If any element lacks id,
                                // is_corp_travel, departure, departure_time, destination,
                                // passengername, passengerphone, order_type, flagshare or status,
                                // the JSONException discards the whole list, and the caller gets
                                // exception instead of a partial result.
                                info.setOrderId(jsonArray.getJSONObject(i).getInt("id"));
                                info.setIsCorpTravel(jsonArray.getJSONObject(i).getInt("is_corp_travel"));
                                info.setDeparture(jsonArray.getJSONObject(i).getString("departure"));
                                info.setDepartureTime(jsonArray.getJSONObject(i).getLong("departure_time"));
                                info.setDestination(jsonArray.getJSONObject(i).getString("destination"));
                                info.setPassengerName(jsonArray.getJSONObject(i).getString("passengername"));
                                info.setPassengerPhone(jsonArray.getJSONObject(i).getString("passengerphone"));
                                info.setOrderType(jsonArray.getJSONObject(i).getInt("order_type"));
                                info.setFlagShare(jsonArray.getJSONObject(i).getBoolean("flagshare"));
                                // pay_amount is the only optional field in this loop. optDouble
                                // yields NaN when it is absent or not numeric, so such a trip
                                // reaches TravelInfo with NaN rather than 0.
                                info.setPayAmount(jsonArray.getJSONObject(i).optDouble("pay_amount"));
                                info.setStatus(jsonArray.getJSONObject(i).getInt("status"));
                                lists.add(info);
                            }
                            if (callback != null) {
                                callback.success(requestCode, lists);
                            }
                        } else {
                            if (callback != null) {
                                // The default failure text is the localized http_false resource. A
                                // "msg" key in the reply replaces it whenever the key exists, so
                                // the server's wording takes precedence.
                                String msg = context.getString(R.string.http_false);
                                if (jsonObject.has("msg"))
                                    msg = jsonObject.getString("msg");
                                callback.fail(requestCode, msg);
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.exception(requestCode, statuCode);
                        }
                    }
                } catch (JSONException e) {
                    if (callback != null) {
                        callback.exception(requestCode, statuCode);
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statuCode, Header[] headers, byte[] bytes, Throwable throwable) {
                if (callback != null) {
                    callback.failure(requestCode, statuCode);
                }
            }
        });
    }

    /**
     * 添加订单
     */
    public static void addOrder(final Context context, RequestParams params, final int requestCode, final HttpCallback callback) {
        // The form fields arrive already built as RequestParams and are passed unchanged to
        // OkHttpUtil.httpPost. Nothing about the order is added or checked here.
        OkHttpUtil.httpPost(context, "https://taxi.example:81/passenger-api/orders/addorderv3", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statuCode, Header[] headers, byte[] bytes) {
                try {
                    if (bytes != null) {
                        JSONObject jsonObject = new JSONObject(new String(bytes));
                        // A successful add returns no parsed order data, only a message string for
                        // display.
                        if (jsonObject.getBoolean("code")) {
                            if (callback != null) {
                                // The success text falls back to the localized http_success
                                // resource, and the reply's msg replaces it when the key is
                                // present, mirroring the failure branch.
                                String msg = context.getString(R.string.http_success);
                                if (jsonObject.has("msg"))
                                    msg = jsonObject.getString("msg");
                                callback.success(requestCode, msg);
                            }
                        } else {
                            if (callback != null) {
                                String msg = context.getString(R.string.http_false);
                                if (jsonObject.has("msg"))
                                    msg = jsonObject.getString("msg");
                                callback.fail(requestCode, msg);
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.exception(requestCode, statuCode);
                        }
                    }
                } catch (JSONException e) {
                    if (callback != null) {
                        callback.exception(requestCode, statuCode);
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statuCode, Header[] headers, byte[] bytes, Throwable throwable) {
                if (callback != null) {
                    callback.failure(requestCode, statuCode);
                }
            }
        });
    }

    /**
     * 订单详情
     */
    public static void orderDetail(final Context context, Map<String, Object> params, final int requestCode, final HttpCallback callback) {
        // ValueConverter.formatParams turns params into the text appended after the "?". Key order
        // and escaping are left to that helper.
        OkHttpUtil.httpGet(context, "https://taxi.example:81/passenger-api/orders/get/detailv3?" + ValueConverter.formatParams(params), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statuCode, Header[] headers, byte[] bytes) {
                try {
                    if (bytes != null) {
                        JSONObject jsonObject = new JSONObject(new String(bytes));
                        // Every detail field is read from the same "data" object, which is looked
                        // up again for each read. A missing or non-object "data" throws on the
                        // first lookup, and the reply goes to exception.
                        if (jsonObject.getBoolean("code")) {
                            OrderDetail detail = new OrderDetail();
                            // SN, id, departure, destination, status, passenger_name, type_name
                            // and passenger_phone are read with get* and are therefore required.
                            // The driver, score, fee and appointment fields use opt* and fall back
                            // to 0, an empty string or NaN.
                            detail.setSn(jsonObject.getJSONObject("data").getString("SN"));
                            detail.setOrderId(jsonObject.getJSONObject("data").getInt("id"));
                            detail.setDeparture(jsonObject.getJSONObject("data").getString("departure"));
                            detail.setDestination(jsonObject.getJSONObject("data").getString("destination"));
                            detail.setStatus(jsonObject.getJSONObject("data").getInt("status"));
                            // The departure and arrival times are set only when their keys exist,
                            // otherwise OrderDetail keeps its own default. A present but
                            // non-numeric value becomes 0 through optLong.
                            if (jsonObject.getJSONObject("data").has("departure_time"))
                                detail.setDepartureTime(jsonObject.getJSONObject("data").optLong("departure_time"));
                            if (jsonObject.getJSONObject("data").has("arrive_time"))
                                detail.setDestinationTime(jsonObject.getJSONObject("data").optLong("arrive_time"));
                            if (jsonObject.getJSONObject("data").has("remark"))
                                detail.setRemark(jsonObject.getJSONObject("data").getString("remark"));
                            detail.setPassengerName(jsonObject.getJSONObject("data").getString("passenger_name"));
                            detail.setDriverId(jsonObject.getJSONObject("data").optInt("driver_id"));
                            detail.setDriverName(jsonObject.getJSONObject("data").optString("first_name"));
                            detail.setCarNumber(jsonObject.getJSONObject("data").optString("number"));
                            detail.setAvatar(jsonObject.getJSONObject("data").optString("avatar"));
                            detail.setScore(jsonObject.getJSONObject("data").optInt("score"));
                            detail.setDriverPhone(jsonObject.getJSONObject("data").optString("tel"));
                            detail.setCancelFee(jsonObject.getJSONObject("data").optDouble("bookcancelfee"));
                            // These appointment times have no has check, so an absent value
                            // arrives as 0. The "appoint" key feeds the start time and
                            // "appoint_end_time" the end time.
                            detail.setAppointEndTime(jsonObject.getJSONObject("data").optLong("appoint_end_time"));
                            detail.setAppointStartTime(jsonObject.getJSONObject("data").optLong("appoint"));
                            detail.setCarTypeName(jsonObject.getJSONObject("data").getString("type_name"));
                            detail.setBackFlag(jsonObject.getJSONObject("data").optInt("backflag"));
                            detail.setIsCropTravel(jsonObject.getJSONObject("data").optInt("is_corp_travel"));
                            detail.setPassengerPhone(jsonObject.getJSONObject("data").getString("passenger_phone"));
                            // The amount comes from pay_amount. getCurrentOrder reads the same
                            // setter from order_amount instead.
                            double amount = jsonObject.getJSONObject("data").optDouble("pay_amount");
                            detail.setOrderAmount(amount);
                            if (jsonObject.getJSONObject("data").has("content")) {
                                detail.setContent(jsonObject.getJSONObject("data").getString("content"));
                            }
                            // Without this branch, an absent star and a star of 0 would both read
                            // as 0. The -1 keeps the two cases apart for whoever reads the detail.
                            if (jsonObject.getJSONObject("data").has("star")) {
                                detail.setStar(jsonObject.getJSONObject("data").optInt("star"));
                            } else {
                                detail.setStar(-1);
                            }
                            // The instanceof test lets feedetail be absent, JSON null or any
                            // non-array value without failing the reply. Only a real array is
                            // walked, and feeList is then set even if it ends up empty.
                            if (jsonObject.getJSONObject("data").has("feedetail") && jsonObject.getJSONObject("data").get("feedetail") instanceof JSONArray) {
                                List<Fee> feeList = new ArrayList<>();
                                JSONArray array = jsonObject.getJSONObject("data").getJSONArray("feedetail");
                                for (int i = 0; i < array.length(); i++) {
                                    // Zero-amount items are dropped, so fees of 12.5, 0 and 3 give
                                    // a two-item list. A missing or non-numeric project_fee reads
                                    // as NaN, which is not equal to 0, so that item is kept with a
                                    // NaN amount. project_feename is required for every kept item.
                                    if (array.getJSONObject(i).optDouble("project_fee") != 0) {
                                        Fee fee = new Fee();
                                        fee.setName(array.getJSONObject(i).getString("project_feename"));
                                        fee.setAmount(array.getJSONObject(i).optDouble("project_fee"));
                                        feeList.add(fee);
                                    }
                                }
                                detail.setFeeList(feeList);
                            }
                            // The departure, destination and driver positions are built the same
                            // way, with latitude first. Missing coordinates become NaN through
                            // optDouble and are passed to LatLng as they are.
                            LatLng depLatlng = new LatLng(jsonObject.getJSONObject("data").optDouble("dep_latitude"), jsonObject.getJSONObject("data").optDouble("dep_longitude"));
                            detail.setDepLatLng(depLatlng);
                            LatLng desLatlng = new LatLng(jsonObject.getJSONObject("data").optDouble("des_latitude"), jsonObject.getJSONObject("data").optDouble("des_longitude"));
                            detail.setDesLatLng(desLatlng);
                            detail.setDriverLatLng(new LatLng(jsonObject.getJSONObject("data").optDouble("driver_latitude"), jsonObject.getJSONObject("data").optDouble("driver_longitude")));
                            if (callback != null) {
                                callback.success(requestCode, detail);
                            }
                        } else {
                            if (callback != null) {
                                String msg = context.getString(R.string.http_false);
                                if (jsonObject.has("msg"))
                                    msg = jsonObject.getString("msg");
                                callback.fail(requestCode, msg);
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.exception(requestCode, statuCode);
                        }
                    }
                } catch (JSONException e) {
                    if (callback != null) {
                        callback.exception(requestCode, statuCode);
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statuCode, Header[] headers, byte[] bytes, Throwable throwable) {
                if (callback != null) {
                    callback.failure(requestCode, statuCode);
                }
            }
        });
    }

    /**
     * 订单轨迹
     */
    public static void orderTrack(final Context context, Map<String, Object> params, final int requestCode, final HttpCallback callback) {
        // Track points use the same formatParams query building as orderDetail.
        OkHttpUtil.httpGet(context, "https://taxi.example:81/passenger-api//orders/get/ordertrack?" + ValueConverter.formatParams(params), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statuCode, Header[] headers, byte[] bytes) {
                try {
                    if (bytes != null) {
                        JSONObject jsonObject = new JSONObject(new String(bytes));
                        if (jsonObject.getBoolean("code")) {
                            List<LatLng> points = new ArrayList<>();
                            // data must be an array, and each element supplies one point in reply
                            // order. An empty array reaches success as an empty list, not as fail.
                            JSONArray array = jsonObject.getJSONArray("data");
                            if (array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    // A point lacking latitude or longitude is not skipped; it
                                    // gets NaN for that coordinate. The list length therefore
                                    // always equals the array length.
                                    points.add(new LatLng(array.getJSONObject(i).optDouble("latitude"), array.getJSONObject(i).optDouble("longitude")));
                                }
                            }
                            if (callback != null) {
                                callback.success(requestCode, points);
                            }
                        } else {
                            if (callback != null) {
                                String msg = context.getString(R.string.http_false);
                                if (jsonObject.has("msg"))
                                    msg = jsonObject.getString("msg");
                                callback.fail(requestCode, msg);
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.exception(requestCode, statuCode);
                        }
                    }
                } catch (JSONException e) {
                    if (callback != null) {
                        callback.exception(requestCode, statuCode);
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statuCode, Header[] headers, byte[] bytes, Throwable throwable) {
                if (callback != null) {
                    callback.failure(requestCode, statuCode);
                }
            }
        });
    }

    /**
     * 取消订单
     */
    public static void cancelOrder(final Context context, Map<String, Object> params, final int requestCode, final HttpCallback callback) {
        // Cancellation sends its parameters in the query string of a GET, unlike addOrder and
        // updateOrder, which hand RequestParams to httpPost.
        OkHttpUtil.httpGet(context, "https://taxi.example:81/passenger-api/orders/save/cancel?" + ValueConverter.formatParams(params), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statuCode, Header[] headers, byte[] bytes) {
                try {
                    if (bytes != null) {
                        JSONObject jsonObject = new JSONObject(new String(bytes));
                        // As in addOrder, success carries only a message. No updated order data
                        // comes back from this call.
                        if (jsonObject.getBoolean("code")) {
                            if (callback != null) {
                                String msg = context.getString(R.string.http_success);
                                if (jsonObject.has("msg"))
                                    msg = jsonObject.getString("msg");
                                callback.success(requestCode, msg);
                            }
                        } else {
                            if (callback != null) {
                                String msg = context.getString(R.string.http_false);
                                if (jsonObject.has("msg"))
                                    msg = jsonObject.getString("msg");
                                callback.fail(requestCode, msg);
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.exception(requestCode, statuCode);
                        }
                    }
                } catch (JSONException e) {
                    if (callback != null) {
                        callback.exception(requestCode, statuCode);
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statuCode, Header[] headers, byte[] bytes, Throwable throwable) {
                if (callback != null) {
                    callback.failure(requestCode, statuCode);
                }
            }
        });
    }

    /**
     * 取消订单费用
     */
    public static void cancelOrderFee(final Context context, Map<String, Object> params, final int requestCode, final HttpCallback callback) {
        // The query is built from params through formatParams, as for the other lookups. The reply
        // carries a single fee value inside its data object.
        OkHttpUtil.httpGet(context, "https://taxi.example:81/passenger-api/orders//get/is_cancel_fee?" + ValueConverter.formatParams(params), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statuCode, Header[] headers, byte[] bytes) {
                try {
                    if (bytes != null) {
                        JSONObject jsonObject = new JSONObject(new String(bytes));
                        // The whole parsed reply is written to the debug log under the tag
                        // cancelOrderFee before the code check, so both accepted and rejected
                        // replies appear there.
                        Log.d("cancelOrderFee", "onSuccess: "+jsonObject);
                        if (jsonObject.getBoolean("code")) {
                            if (callback != null) {
                                // The fee is passed on as text: getString turns a numeric fee such
                                // as 5.5 into "5.5", and the caller parses it if it needs a
                                // number. A missing data object or fee key throws and is reported
                                // through exception, not fail.
                                String msg = jsonObject.getJSONObject("data").getString("fee");
                                callback.success(requestCode, msg);
                            }
                        } else {
                            if (callback != null) {
                                String msg = context.getString(R.string.http_false);
                                if (jsonObject.has("msg"))
                                    msg = jsonObject.getString("msg");
                                callback.fail(requestCode, msg);
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.exception(requestCode, statuCode);
                        }
                    }
                } catch (JSONException e) {
                    if (callback != null) {
                        callback.exception(requestCode, statuCode);
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statuCode, Header[] headers, byte[] bytes, Throwable throwable) {
                if (callback != null) {
                    callback.failure(requestCode, statuCode);
                }
            }
        });
    }

    /**
     * 获取当前订单
     */
    public static void getCurrentOrder(final Context context, int userId, final int requestCode, final HttpCallback callback) {
        // Only userId is sent. The reply's data is an array, and each entry becomes its own
        // OrderDetail, so the success payload is a list that may be empty.
        OkHttpUtil.httpGet(context, "https://taxi.example:81/passenger-api/orders/get/current?user_id=" + userId, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statuCode, Header[] headers, byte[] bytes) {
                try {
                    if (bytes != null) {
                        JSONObject jsonObject = new JSONObject(new String(bytes));
                        if (jsonObject.getBoolean("code")) {
                            List<OrderDetail> list = new ArrayList<>();
                            JSONArray array = jsonObject.getJSONArray("data");
                            for (int i = 0; i < array.length(); i++) {
                                // This reply uses different key names from orderDetail's: order_id
                                // instead of id, arrival_time instead of arrive_time, and
                                // order_amount instead of pay_amount.
                                JSONObject jsonOrder = array.getJSONObject(i);
                                OrderDetail detail = new OrderDetail();
                                // status, driver_id, order_id, order_type and is_corp_travel use
                                // optInt, so absent values become 0 and the order is still listed.
                                detail.setStatus(jsonOrder.optInt("status"));
                                detail.setDriverId(jsonOrder.optInt("driver_id"));
                                detail.setOrderId(jsonOrder.optInt("order_id"));
                                detail.setOrderType(jsonOrder.optInt("order_type"));
                                detail.setIsCropTravel(jsonOrder.optInt("is_corp_travel"));
                                // first_name, number and tel are required here, although
                                // orderDetail reads them with optString. One order missing any of
                                // them turns the whole reply into exception.
                                detail.setDriverName(jsonOrder.getString("first_name"));
                                detail.setCarNumber(jsonOrder.getString("number"));
                                detail.setScore(jsonOrder.optInt("score"));
                                detail.setDriverPhone(jsonOrder.getString("tel"));
                                // There is no has check here, unlike orderDetail, so absent
                                // departure or arrival times are stored as 0.
                                detail.setDepartureTime(jsonOrder.optLong("departure_time"));
                                detail.setDestinationTime(jsonOrder.optLong("arrival_time"));
                                // Coordinates follow the same rule as in orderDetail: absent
                                // values become NaN. No driver position is read from this reply.
                                LatLng depLatlng = new LatLng(jsonOrder.optDouble("dep_latitude"), jsonOrder.optDouble("dep_longitude"));
                                detail.setDepLatLng(depLatlng);
                                LatLng desLatlng = new LatLng(jsonOrder.optDouble("des_latitude"), jsonOrder.optDouble("des_longitude"));
                                detail.setDesLatLng(desLatlng);
                                double amount = jsonOrder.optDouble("order_amount");
                                detail.setOrderAmount(amount);
                                // Unlike orderDetail, the value must be an array once the key
                                // exists. Any other value, JSON null included, throws and sends
                                // the whole reply to exception.
                                if (jsonOrder.has("feedetail")) {
                                    List<Fee> feeList = new ArrayList<>();
                                    JSONArray feeArray = jsonOrder.getJSONArray("feedetail");
                                    for (int j = 0; j < feeArray.length(); j++) {
                                        // Same zero filter as orderDetail. The index is j because
                                        // i still walks the orders.
                                        if (feeArray.getJSONObject(j).optDouble("project_fee") != 0) {
                                            Fee fee = new Fee();
                                            fee.setName(feeArray.getJSONObject(j).getString("project_feename"));
                                            fee.setAmount(feeArray.getJSONObject(j).optDouble("project_fee"));
                                            feeList.add(fee);
                                        }
                                    }
                                    // feeList stays unset on an order whose reply has no feedetail
                                    // key, and is set, possibly empty, when the key holds an
                                    // array.
                                    detail.setFeeList(feeList);
                                }
                                list.add(detail);
                            }
                            if (callback != null) {
                                callback.success(requestCode, list);
                            }
                        } else {
                            if (callback != null) {
                                String msg = context.getString(R.string.http_false);
                                if (jsonObject.has("msg"))
                                    msg = jsonObject.getString("msg");
                                callback.fail(requestCode, msg);
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.exception(requestCode, statuCode);
                        }
                    }
                } catch (JSONException e) {
                    if (callback != null) {
                        callback.exception(requestCode, statuCode);
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statuCode, Header[] headers, byte[] bytes, Throwable throwable) {
                if (callback != null) {
                    callback.failure(requestCode, statuCode);
                }
            }
        });
    }

    /**
     * 更改下单
     */
    public static void updateOrder(final Context context, RequestParams params, final int requestCode, final HttpCallback callback) {
        // Mirrors addOrder: the prepared RequestParams go unchanged to httpPost, and success
        // returns only a message.
        OkHttpUtil.httpPost(context, "https://taxi.example:81/passenger-api/orders/updateorder", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statuCode, Header[] headers, byte[] bytes) {
                try {
                    if (bytes != null) {
                        JSONObject jsonObject = new JSONObject(new String(bytes));
                        // The true and false branches differ only in the default text and in which
                        // callback receives it.
                        if (jsonObject.getBoolean("code")) {
                            if (callback != null) {
                                String msg = context.getString(R.string.http_success);
                                if (jsonObject.has("msg"))
                                    msg = jsonObject.getString("msg");
                                callback.success(requestCode, msg);
                            }
                        } else {
                            if (callback != null) {
                                String msg = context.getString(R.string.http_false);
                                if (jsonObject.has("msg"))
                                    msg = jsonObject.getString("msg");
                                callback.fail(requestCode, msg);
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.exception(requestCode, statuCode);
                        }
                    }
                } catch (JSONException e) {
                    if (callback != null) {
                        callback.exception(requestCode, statuCode);
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statuCode, Header[] headers, byte[] bytes, Throwable throwable) {
                if (callback != null) {
                    callback.failure(requestCode, statuCode);
                }
            }
        });
    }

    /**
     * 计算cos费用
     */
    public static void getOrderCos(final Context context, Map<String, Object> Params, final int requestCode, final HttpCallback callback) {
        // The estimate query is built from Params through formatParams, like the other GET
        // lookups.
        OkHttpUtil.httpGet(context, "https://taxi.example:81/passenger-api/orders/add/cos_estimate?" + ValueConverter.formatParams(Params), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statuCode, Header[] headers, byte[] bytes) {
                try {
                    if (bytes != null) {
                        JSONObject jsonObject = new JSONObject(new String(bytes));
                        if (jsonObject.getBoolean("code")) {
                            // Only the first element of data is read, and its total_cost is the
                            // estimate. An empty data array throws and goes to exception. A
                            // missing total_cost gives NaN, boxed into the Double that success
                            // receives.
                            Double cos_fee = jsonObject.getJSONArray("data").getJSONObject(0).optDouble("total_cost");
                            if (callback != null) {
                                callback.success(requestCode, cos_fee);
                            }
                        } else {
                            if (callback != null) {
                                String msg = context.getString(R.string.http_false);
                                if (jsonObject.has("msg"))
                                    msg = jsonObject.getString("msg");
                                callback.fail(requestCode, msg);
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.exception(requestCode, statuCode);
                        }
                    }
                } catch (JSONException e) {
                    if (callback != null) {
                        callback.exception(requestCode, statuCode);
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statuCode, Header[] headers, byte[] bytes, Throwable throwable) {
                if (callback != null) {
                    callback.failure(requestCode, statuCode);
                }
            }
        });
    }

    /**
     * 获取版本信息
     */
    public static void getVersion(final Context context, String versionnum, String phonetype, String apptype, final int requestCode, final HttpCallback callback) {
        // versionnum, phonetype and apptype are concatenated into the query string exactly as
        // given, with no formatParams step in between.
        OkHttpUtil.httpGet(context, "https://taxi.example:81/passenger-api/system/get/version?versionnum=" + versionnum + "&phonetype=" + phonetype + "&apptype=" + apptype, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statuCode, Header[] headers, byte[] bytes) {
                try {
                    if (bytes != null) {
                        JSONObject jsonObject = new JSONObject(new String(bytes));
                        if (jsonObject.getBoolean("code")) {
                            // The data object is handed to the callback without being parsed, so
                            // the callback reads the version fields itself. A missing or
                            // non-object data throws and goes to exception.
                            JSONObject object = jsonObject.getJSONObject("data");
                            if (callback != null) {
                                callback.success(requestCode, object);
                            }
                        } else {
                            if (callback != null) {
                                String msg = context.getString(R.string.http_false);
                                if (jsonObject.has("msg"))
                                    msg = jsonObject.getString("msg");
                                callback.fail(requestCode, msg);
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.exception(requestCode, statuCode);
                        }
                    }
                } catch (JSONException e) {
                    // As in every method, the stack trace is printed after the callback has been
                    // told. The exception carries the status of the response whose body could not
                    // be read.
                    if (callback != null) {
                        callback.exception(requestCode, statuCode);
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statuCode, Header[] headers, byte[] bytes, Throwable throwable) {
                // Transport failures are passed through like everywhere else: requestCode and
                // status only, with no message text.
                if (callback != null) {
                    callback.failure(requestCode, statuCode);
                }
            }
        });
    }
}
