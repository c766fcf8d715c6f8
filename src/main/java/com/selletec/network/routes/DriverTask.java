/*
 * Sends driver-related requests to the server and turns the JSON replies into objects or messages
 * for the caller. Each static method either builds a GET query from a parameter map or posts
 * RequestParams through OkHttpUtil, then parses the reply inside its own AsyncHttpResponseHandler.
 * Every handler follows one contract: when the top-level boolean code is true it calls
 * callback.success with the parsed data, and when it is false it calls callback.fail with the
 * server's msg or a localized default. A null body or a JSONException goes to callback.exception,
 * and a transport failure goes to callback.failure. The caller's request value is handed back
 * unchanged on every path, no state is shared between calls, and a null callback makes a call
 * fire-and-forget.
 */
package com.selletec.network.routes;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.selletec.entities.Driver;
import com.selletec.entities.TimeSchedule;
import com.selletec.network.HttpCallback;
import com.selletec.network.OkHttpUtil;
import com.selletec.passenger.foxcconn.R;
import com.selletec.utils.ValueConverter;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields and needs no instance; results never come back as return values, only through
 * the HttpCallback each method receives.
 */
public class DriverTask {
    public static final int GET_COLLECT_DRIVER = 606;
    public static final int GET_POINT_DRIVER = 607;
    public static final int GET_DRIVER_POLYLINE = 608;
    public static final int POLYLINE_OK = 8;
    public static final int POLYLINE_EMPTY = 9;
    public static final int ADD_COLLECT_DRIVER = 609;
    public static final int RATE_DRIVER = 610;
    public static final int GET_DRIVER_WORK_TIME = 611;
    public static final int COMPLAIN = 612;
    public static final int CANCEL_COLLECT = 613;
    public static final int GET_POINT_DEFAULTDRIVER = 614;

    /**
     * 获取收藏司机列表
     */
    public static void getDriver (final Context context, Map<String,Object> map, final int request, final HttpCallback callback) {
        // ValueConverter.formatParams turns the map into the query string appended after the
        // question mark, so the map's entries are the only request input for this GET.
        String url = "https://server.example:81/service-api/users/user/get_collect_driver?" + ValueConverter.formatParams(map);
        OkHttpUtil.httpGet (context, url, new AsyncHttpResponseHandler() {
            // Here the HTTP status is only forwarded to exception and never checked, so a reply
            // that reaches this method is judged solely by its JSON code flag.
            @Override
            public void onSuccess (int statuCode, Header[] headers, byte[] bytes) {
                // The try wraps every JSON read, so a missing mandatory key anywhere in the reply
                // ends in exception and never in a partial success.
                try {
                    // A success with no body cannot be parsed, so it is reported the same way as a
                    // parse error: through exception with the HTTP status.
                    if (bytes == null) {
                        if (callback != null) {
                            callback.exception (request, statuCode);
                        }
                    } else {
                        // The body is decoded with the platform default charset and must be a JSON
                        // object; a top-level array or plain text throws JSONException and lands
                        // in the catch below.
                        JSONObject jsonRoot = new JSONObject (new String (bytes));
                        // getBoolean throws when code is missing or is neither a boolean nor the
                        // string true or false, which sends the reply to exception rather than
                        // fail.
                        boolean result = jsonRoot.getBoolean ("code");
                        if (result) {
                            // data must be an array here; an empty array gives an empty list that
                            // still goes to success, not to fail.
                            JSONArray jsonArray = jsonRoot.getJSONArray("data");
                            List<Driver> list = new ArrayList<Driver>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                Driver driver = new Driver();
                                // driver_id, driver_name, number, is_collect, username and avatar
                                // are mandatory, so one record missing any of them throws and
                                // discards the whole list, not just that driver.
                                driver.setId (jsonArray.getJSONObject(i).getInt("driver_id"));
                                // The collect id uses optInt, so a missing or non-numeric id
                                // becomes 0 instead of failing the response.
                                driver.setCollectId (jsonArray.getJSONObject(i).optInt("id"));
                                driver.setDriverName (jsonArray.getJSONObject(i).getString("driver_name"));
                                driver.setCarNumber (jsonArray.getJSONObject(i).getString("number"));
                                driver.setCollect (jsonArray.getJSONObject(i).getBoolean("is_collect"));
                                driver.setPhone (jsonArray.getJSONObject(i).getString("username"));
                                driver.setAvatar (jsonArray.getJSONObject(i).getString("avatar"));
                                // score is optional and defaults to 0 when absent; if the key is
                                // present but null or non-numeric, getInt throws and the whole
                                // reply goes to exception.
                                if (jsonArray.getJSONObject(i).has("score")) {
                                    driver.setScore (jsonArray.getJSONObject(i).getInt("score"));
                                } else {
                                    driver.setScore (0);
                                }
                                list.add(driver);
                            }
                            if (callback != null) {
                                // Drivers are delivered in the same order as the server's data
                                // array, one Driver per element.
                                callback.success (request, list);
                            }
                        } else {
                            if (callback != null) {
                                // The fail message starts as the localized http_false string and
                                // is replaced by the server's msg whenever that key exists, so
                                // even an empty msg wins over the default.
                                String msg = context.getString (R.string.http_false);
                                if (jsonRoot.has("msg")) {
                                    msg = jsonRoot.getString("msg");
                                }
                                callback.fail (request, msg);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Parse failures are reported with the status of a response that did arrive.
                    // The stack trace is only printed and nothing is rethrown, so the caller
                    // learns of the error only through exception.
                    if (callback != null) {
                        callback.exception (request, statuCode);
                    }
                    e.printStackTrace();
                }
            }

            // For transport errors and non-success statuses, the body and throwable are dropped
            // and only the status code reaches failure.
            @Override
            public void onFailure (int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                if (callback != null) {
                    callback.failure (request, statusCode);
                }
            }
        });
    }

    /**
     * Loads drivers for a default appointment query but keeps only id, name, car type id, seat
     * count and cost codes for each driver, while getPointDriver also reads contact, rating and
     * schedule fields.
     */
    public static void getDefaultDriver (final Context context, Map<String,Object> map, final int request, final HttpCallback callback) {
        // The query string is built the same way as in getDriver, from ValueConverter.formatParams
        // of the map.
        String url = "https://server.example:81/service-api/users/user/get/get_appoint_driver_default?" + ValueConverter.formatParams(map);
        OkHttpUtil.httpGet (context, url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess (int statuCode, Header[] headers, byte[] bytes) {
                try {
                    if (bytes == null) {
                        if (callback != null) {
                            callback.exception (request, statuCode);
                        }
                    } else {
                        JSONObject jsonRoot = new JSONObject (new String (bytes));
                        boolean result = jsonRoot.getBoolean ("code");
                        if (result) {
                            ArrayList<Driver> driverList = new ArrayList<>();
                            JSONArray jsonArray = jsonRoot.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                Driver driver = new Driver();
                                driver.setId (jsonArray.getJSONObject(i).getInt("driver_id"));
                                driver.setDriverName (jsonArray.getJSONObject(i).getString("driver_name"));
                                // carType is read through getString and parsed again, which
                                // accepts either a nested object or a string holding JSON; a
                                // missing carType, or a missing id inside it, throws and fails the
                                // whole reply.
                                JSONObject jsonCarType = new JSONObject (jsonArray.getJSONObject(i).getString("carType"));
                                driver.setCarTypeId (jsonCarType.getInt("id"));
                                // A fresh costList is created for each driver, so drivers never
                                // share a list; when costcode is absent the driver still gets this
                                // empty list from the setter after the seat block.
                                List<String> costList = new ArrayList<>();
                                if (jsonArray.getJSONObject(i).has("costcode")) {
                                    JSONArray jsonCostCode = jsonArray.getJSONObject(i).getJSONArray ("costcode");
                                    for (int j = 0;j < jsonCostCode.length();j++) {
                                        // Each cost code element must be a JSON string; any other
                                        // type raises ClassCastException, which is not a
                                        // JSONException and so is not caught by the handler below.
                                        costList.add((String) jsonCostCode.get(j));
                                    }
                                    driver.setCostCodeList (costList);
                                }

                                // Seats default to 0 when seat_num is missing or JSON null, so a
                                // car without a seat count reads as 0 instead of failing.
                                int seats = 0;
                                if (jsonArray.getJSONObject(i).has("carType")) {
                                    // getJSONObject requires carType to be an actual nested object
                                    // at this point, not a string holding JSON.
                                    JSONObject jsonObject = jsonArray.getJSONObject(i).getJSONObject("carType");
                                    if (jsonObject.has("seat_num") && ! jsonObject.isNull("seat_num")) {
                                        seats = jsonObject.getInt ("seat_num");
                                    }
                                    // The seat count is assigned only inside this block, that is,
                                    // only when carType exists on the record.
                                    driver.setCarSeats (seats);
                                }
                                driver.setCostCodeList (costList);
                                driverList.add (driver);
                            }

                            if (callback != null) {
                                // The drivers arrive as an ArrayList in server order; an empty
                                // data array produces an empty list that is still reported as
                                // success.
                                callback.success (request, driverList);
                            }
                        } else {
                            if (callback != null) {
                                String msg = context.getString (R.string.http_false);
                                if (jsonRoot.has("msg")) {
                                    msg = jsonRoot.getString("msg");
                                }
                                callback.fail (request, msg);
                            }
                        }
                    }
                } catch (JSONException e) {
                    if (callback != null) {
                        callback.exception (request, statuCode);
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure (int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                if (callback != null) {
                    callback.failure (request, statusCode);
                }
            }
        });
    }

    /**
     * 获取预定订单可用司机
     */
    public static void getPointDriver (final Context context, Map<String,Object> map, final int request, final HttpCallback callback) {
        // The query is formatted from the map exactly as for the other GET calls; only the server
        // path differs from getDefaultDriver.
        String url = "https://server.example:81/service-api/users/user/get/get_appoint_driverv3?" + ValueConverter.formatParams(map);
        OkHttpUtil.httpGet (context, url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess (int statuCode, Header[] headers, byte[] bytes) {
                try {
                    if (bytes == null) {
                        if (callback != null) {
                            callback.exception (request, statuCode);
                        }
                    } else {
                        JSONObject jsonRoot = new JSONObject (new String (bytes));
                        boolean result = jsonRoot.getBoolean ("code");
                        if (result) {
                            List<Driver> driverList = new ArrayList<Driver>();
                            JSONArray jsonDrivers = jsonRoot.getJSONArray ("data");
                            // This length check only skips the loop: with an empty data array,
                            // success is still called with an empty list.
                            if (jsonDrivers.length() > 0) {
                                for (int i = 0;i < jsonDrivers.length();i++) {
                                    Driver driver = new Driver();
                                    // Every field read with a get accessor is mandatory, including
                                    // score, which getDriver treats as optional, so one incomplete
                                    // driver sends the whole reply to exception.
                                    driver.setId (jsonDrivers.getJSONObject(i).getInt("driver_id"));
                                    driver.setDriverName (jsonDrivers.getJSONObject(i).getString("driver_name"));
                                    driver.setCarNumber (jsonDrivers.getJSONObject(i).getString("number"));
                                    driver.setCollect (jsonDrivers.getJSONObject(i).getBoolean("is_collect"));
                                    driver.setPhone (jsonDrivers.getJSONObject(i).getString("username"));
                                    driver.setAvatar (jsonDrivers.getJSONObject(i).getString("avatar"));
                                    driver.setScore (jsonDrivers.getJSONObject(i).getInt("score"));
                                    // park must be a nested object that has a parkname string, and
                                    // only that name is kept on the driver.
                                    JSONObject jsonObject = jsonDrivers.getJSONObject(i).getJSONObject("park");
                                    driver.setLocationPark (jsonObject.getString("parkname"));
                                    // optional and optionaltime use opt accessors, so absent or
                                    // non-numeric values become 0 and 0L instead of failing.
                                    driver.setOptional (jsonDrivers.getJSONObject(i).optInt("optional"));
                                    driver.setOptionalTime (jsonDrivers.getJSONObject(i).optLong("optionaltime"));
                                    // When worktime is absent, the driver's time list is never set
                                    // and keeps whatever Driver holds by default; when it is
                                    // present, each entry needs numeric starttime and endtime.
                                    if (jsonDrivers.getJSONObject(i).has("worktime")) {
                                        JSONArray jsonWorkTimes = jsonDrivers.getJSONObject(i).getJSONArray("worktime");
                                        List<String> timeInstances = new ArrayList<String>();
                                        for (int j = 0;j < jsonWorkTimes.length();j++) {
                                            // Each start and end pair is combined into one string
                                            // by ValueConverter.getWorkTime, and the strings keep
                                            // the array's order.
                                            String timeInstance = ValueConverter.getWorkTime (jsonWorkTimes.getJSONObject(j).getLong("starttime"), jsonWorkTimes.getJSONObject(j).getLong("endtime"));
                                            timeInstances.add (timeInstance);
                                        }
                                        driver.setTimeInstanceList (timeInstances);
                                    }

                                    // The key is matched exactly as costCode, so a reply that uses
                                    // the lowercase costcode read by getDefaultDriver leaves this
                                    // driver's cost list unset.
                                    if (jsonDrivers.getJSONObject(i).has("costCode")) {
                                        JSONArray jsonCostCode = jsonDrivers.getJSONObject(i).getJSONArray ("costCode");
                                        List<String> costList = new ArrayList<>();
                                        for (int j = 0;j < jsonCostCode.length();j++) {
                                            // As in getDefaultDriver, an element that is not a
                                            // string fails the cast with ClassCastException rather
                                            // than JSONException.
                                            costList.add((String) jsonCostCode.get(j));
                                        }
                                        driver.setCostCodeList (costList);
                                    }

                                    driverList.add (driver);
                                }
                            }
                            if (callback != null) {
                                callback.success (request, driverList);
                            }
                        } else {
                            if (callback != null) {
                                String msg = context.getString (R.string.http_false);
                                if (jsonRoot.has("msg")) {
                                    msg = jsonRoot.getString("msg");
                                }
                                callback.fail (request, msg);
                            }
                        }
                    }
                } catch (JSONException e) {
                    if (callback != null) {
                        callback.exception (request, statuCode);
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure (int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                if (callback != null) {
                    callback.failure (request, statusCode);
                }
            }
        });
    }

    /**
     * 获取司机路径
     */
    public static void getPolyLine (final Context context, Map<String,Object> map, final int request, final HttpCallback callback) {
        // The map's entries become the query string; the reply is parsed into map points rather
        // than Driver objects.
        String url = "https://server.example:81/service-api/driver/get/polyline?" + ValueConverter.formatParams(map);
        OkHttpUtil.httpGet(context, url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess (int statuCode, Header[] headers, byte[] bytes) {
                try {
                    if (bytes == null) {
                        if (callback != null) {
                            callback.exception (request, statuCode);
                        }
                    } else {
                        JSONObject jsonRoot = new JSONObject (new String (bytes));
                        boolean result = jsonRoot.getBoolean ("code");
                        if (result) {
                            List<LatLng> list = new ArrayList<>();
                            // Unlike the driver lists, data here is an object whose polyline_list
                            // array holds the points; a missing data or polyline_list throws and
                            // goes to exception.
                            JSONObject jsonData = jsonRoot.getJSONObject("data");
                            JSONArray jsonArrays = jsonData.getJSONArray ("polyline_list");
                            if (jsonArrays.length() > 0) {
                                for (int i = 0;i < jsonArrays.length();i++) {
                                    // optDouble yields NaN for a missing or non-numeric coordinate
                                    // instead of throwing, so one bad point stays in the list and
                                    // does not stop the others; an element that is not an object
                                    // still throws.
                                    LatLng requestPoint = new LatLng (
                                            jsonArrays.getJSONObject(i).optDouble("latitude"),
                                            jsonArrays.getJSONObject(i).optDouble("longitude")
                                    );
                                    list.add (requestPoint);
                                }
                            }
                            if (callback != null) {
                                // The points keep the array order, and an empty polyline_list
                                // gives an empty list on success.
                                callback.success (request, list);
                            }
                        } else {
                            if (callback != null) {
                                String msg = context.getString (R.string.http_false);
                                if (jsonRoot.has("msg")) {
                                    msg = jsonRoot.getString("msg");
                                }
                                callback.fail (request, msg);
                            }
                        }
                    }
                } catch (JSONException e) {
                    if (callback != null) {
                        callback.exception (request, statuCode);
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure (int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                if (callback != null) {
                    callback.failure (request, statusCode);
                }
            }
        });
    }

    /**
     * 添加收藏司机
     */
    public static void addCollectDriver (final Context context, RequestParams map, final int request, final HttpCallback callback) {
        // The RequestParams are handed unchanged to OkHttpUtil.httpPost, and no query string is
        // added to the path.
        String url = "https://server.example:81/service-api/users/user/add_collect_driver";
        OkHttpUtil.httpPost(context, url, map, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess (int statuCode, Header[] headers, byte[] bytes) {
                try {
                    if (bytes == null) {
                        if (callback != null) {
                            callback.exception (request, statuCode);
                        }
                    } else {
                        JSONObject jsonRoot = new JSONObject (new String (bytes));
                        boolean result = jsonRoot.getBoolean ("code");
                        // A write call returns no data, so success carries a message string: the
                        // server's msg if present, otherwise the localized http_success text.
                        if (result) {
                            if (callback != null) {
                                String msg = context.getString (R.string.http_success);
                                if (jsonRoot.has("msg")) {
                                    msg = jsonRoot.getString("msg");
                                }
                                callback.success (request, msg);
                            }
                        } else {
                            if (callback != null) {
                                String msg = context.getString (R.string.http_false);
                                if (jsonRoot.has("msg")) {
                                    msg = jsonRoot.getString("msg");
                                }
                                callback.fail (request, msg);
                            }
                        }
                    }
                } catch (JSONException e) {
                    if (callback != null) {
                        callback.exception (request, statuCode);
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure (int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                if (callback != null) {
                    callback.failure (request, statusCode);
                }
            }
        });
    }

    /**
     * 对司机评分
     */
    public static void rateDriver (final Context context, RequestParams map, final int request, final HttpCallback callback) {
        // Reply handling matches addCollectDriver: only code and the optional msg are read, so any
        // other fields the server returns are ignored.
        String url = "https://server.example:81/service-api/users/user/assessment";
        OkHttpUtil.httpPost(context, url, map, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess (int statuCode, Header[] headers, byte[] bytes) {
                try {
                    if (bytes == null) {
                        if (callback != null) {
                            callback.exception (request, statuCode);
                        }
                    } else {
                        JSONObject jsonRoot = new JSONObject (new String (bytes));
                        boolean result = jsonRoot.getBoolean ("code");
                        if (result) {
                            if (callback != null) {
                                String msg = context.getString (R.string.http_success);
                                if (jsonRoot.has("msg")) {
                                    msg = jsonRoot.getString("msg");
                                }
                                callback.success (request, msg);
                            }
                        } else {
                            if (callback != null) {
                                String msg = context.getString (R.string.http_false);
                                if (jsonRoot.has("msg")) {
                                    msg = jsonRoot.getString("msg");
                                }
                                callback.fail (request, msg);
                            }
                        }
                    }
                } catch (JSONException e) {
                    if (callback != null) {
                        callback.exception (request, statuCode);
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure (int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                if (callback != null) {
                    callback.failure (request, statusCode);
                }
            }
        });
    }

    /**
     * 获取司机日程安排
     */
    public static void getDriverSchedule (final Context context, Map<String,Object> map, final int request, final HttpCallback callback) {
        // The map is formatted into the query string exactly as for the other GET calls.
        String url = "https://server.example:81/service-api//driver/get/showleave?" + ValueConverter.formatParams(map);
        OkHttpUtil.httpGet (context, url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess (int statuCode, Header[] headers, byte[] bytes) {
                try {
                    if (bytes == null) {
                        if (callback != null) {
                            callback.exception (request, statuCode);
                        }
                    } else {
                        JSONObject jsonRoot = new JSONObject (new String (bytes));
                        boolean result = jsonRoot.getBoolean ("code");
                        if (result) {
                            // Each data element becomes one TimeSchedule; its createtime,
                            // formatted by ValueConverter.longToTime, becomes the schedule date,
                            // and a missing createtime is read as 0 by optLong before formatting.
                            JSONArray jsonArray = jsonRoot.getJSONArray ("data");
                            List<TimeSchedule> list = new ArrayList<>();
                            for (int i = 0;i < jsonArray.length();i++) {
                                TimeSchedule timeSchedule = new TimeSchedule();
                                timeSchedule.setScheduleDate (ValueConverter.longToTime (jsonArray.getJSONObject(i).optLong("createtime")));
                                // Both work and appoint must be arrays on every entry; if either
                                // is missing, the reply throws and goes to exception as a whole.
                                JSONArray jsonWorkArray = jsonArray.getJSONObject(i).getJSONArray ("work");
                                // Each interval is stored as a map with Start and End string keys,
                                // the shape that setServiceTimeList and setAppTimeList receive.
                                List<Map> serviceTimeList = new ArrayList<>();
                                for (int j = 0;j < jsonWorkArray.length();j++) {
                                    Map<String,String> serviceMap = new HashMap<>();
                                    // Start is always the formatted starttime, and a missing
                                    // starttime is read as 0 through optLong.
                                    serviceMap.put ("Start", ValueConverter.longToTimeSub (jsonWorkArray.getJSONObject(j).optLong("starttime")));
                                    String endTime = ValueConverter.longToTimeSub (jsonWorkArray.getJSONObject(j).optLong("endtime"));
                                    // Comparing the decimal strings of the two longs is the same
                                    // as comparing the numbers; for example, starttime 3600 and
                                    // endtime 3600 force End to 00:00 whatever Start shows.
                                    if (String.valueOf(jsonWorkArray.getJSONObject(j).optLong("starttime")).equals (
                                            String.valueOf(jsonWorkArray.getJSONObject(j).optLong("endtime")))) {
                                        endTime = "00:00";
                                    } else if (endTime.equals ("00:00")) {
                                        endTime = "24:00";
                                    }
                                    serviceMap.put ("End", endTime);
                                    serviceTimeList.add (serviceMap);
                                }
                                timeSchedule.setServiceTimeList (serviceTimeList);

                                // Appointment intervals get only the 00:00 to 24:00 rule; an equal
                                // start and end is not special-cased here, so such an interval
                                // whose end formats to 00:00 becomes 24:00.
                                JSONArray jsonAppArray = jsonArray.getJSONObject(i).getJSONArray ("appoint");
                                List<Map> appTimeList = new ArrayList<>();
                                for (int k = 0;k < jsonAppArray.length();k++) {
                                    Map<String,String> appMap = new HashMap<>();
                                    // The appointment keys are appointstarttime and
                                    // appointendtime, read with optLong, so a missing value is
                                    // formatted from 0.
                                    appMap.put ("Start", ValueConverter.longToTimeSub (jsonAppArray.getJSONObject(k).optLong("appointstarttime")));
                                    String endTime = ValueConverter.longToTimeSub (jsonAppArray.getJSONObject(k).optLong("appointendtime"));
                                    if (endTime.equals ("00:00")) {
                                        endTime = "24:00";
                                    }
                                    appMap.put ("End", endTime);
                                    appTimeList.add (appMap);
                                }
                                timeSchedule.setAppTimeList (appTimeList);
                                // Both setters run after the two lists have been assigned and
                                // before the entry is added, so each entry is complete when
                                // success receives the list.
                                timeSchedule.setServiceTimes();
                                timeSchedule.setAppTimes();
                                list.add (timeSchedule);
                            }
                            if (callback != null) {
                                // The schedules are delivered in the server's order, one per data
                                // element; an empty data array gives an empty list on success.
                                callback.success (request, list);
                            }
                        } else {
                            if (callback != null) {
                                String msg = context.getString (R.string.http_false);
                                if (jsonRoot.has("msg")) {
                                    msg = jsonRoot.getString("msg");
                                }
                                callback.fail (request, msg);
                            }
                        }
                    }
                } catch (JSONException e) {
                    if (callback != null) {
                        callback.exception (request, statuCode);
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure (int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                if (callback != null) {
                    callback.failure (request, statusCode);
                }
            }
        });
    }

    /**
     * Posts the caller's RequestParams unchanged and reports the outcome as a message, using the
     * same success and fail message rules as the other write calls.
     */
    public static void complainDriver (final Context context, RequestParams map, final int request, final HttpCallback callback) {
        String url = "https://server.example:81/service-api/users/user/feedback";
        OkHttpUtil.httpPost (context, url, map, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess (int statuCode, Header[] headers, byte[] bytes) {
                try {
                    if (bytes == null) {
                        if (callback != null) {
                            callback.exception (request, statuCode);
                        }
                    } else {
                        JSONObject jsonRoot = new JSONObject(new String(bytes));
                        boolean result = jsonRoot.getBoolean("code");
                        if (result) {
                            if (callback != null) {
                                String msg = context.getString (R.string.http_success);
                                if (jsonRoot.has("msg")) {
                                    msg = jsonRoot.getString("msg");
                                }
                                // The message passed here is the server's msg when present,
                                // otherwise the localized http_success string.
                                callback.success (request, msg);
                            }
                        } else {
                            if (callback != null) {
                                String msg = context.getString (R.string.http_false);
                                if (jsonRoot.has("msg")) {
                                    msg = jsonRoot.getString("msg");
                                }
                                callback.fail (request, msg);
                            }
                        }
                    }
                } catch (JSONException e) {
                    if (callback != null) {
                        callback.exception (request, statuCode);
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure (int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                if (callback != null) {
                    callback.failure (request, statusCode);
                }
            }
        });
    }

    /**
     * Removes a saved driver through a GET whose query comes from the map, while addCollectDriver
     * posts its parameters; success carries a message string, not data.
     */
    public static void deleteCollectDriver (final Context context, Map<String,Object> map, final int request, final HttpCallback callback) {
        String url = "https://server.example:81/service-api/users/user/delete_collect_driver?" + ValueConverter.formatParams(map);
        OkHttpUtil.httpGet (context, url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess (int statuCode, Header[] headers, byte[] bytes) {
                try {
                    if (bytes == null) {
                        if (callback != null) {
                            callback.exception (request, statuCode);
                        }
                    } else {
                        // Only code and msg are read from this reply; a missing code throws and
                        // goes to exception like the other calls.
                        JSONObject jsonObject = new JSONObject (new String (bytes));
                        boolean result = jsonObject.getBoolean ("code");
                        if (result) {
                            if (callback != null) {
                                String msg = context.getString (R.string.http_success);
                                if (jsonObject.has("msg")) {
                                    msg = jsonObject.getString("msg");
                                }
                                callback.success (request, msg);
                            }
                        } else {
                            if (callback != null) {
                                String msg = context.getString (R.string.http_false);
                                if (jsonObject.has("msg")) {
                                    msg = jsonObject.getString("msg");
                                }
                                callback.fail (request, msg);
                            }
                        }
                    }
                } catch (JSONException e) {
                    if (callback != null) {
                        callback.exception (request, statuCode);
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure (int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                if (callback != null) {
                    callback.failure (request, statusCode);
                }
            }
        });
    }
}
