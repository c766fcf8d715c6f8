/*
 * Lists and creates shared travel orders on the service API and reports results to a caller
 * Handler from okhttp's background callback. getShareOrders parses the data array into TravelInfo
 * objects and sends them with SUCCESS; its other outcomes are FALSE, EXCEPTION and FAILURE.
 * shareOrder reports with the RESPONSE_DATA_OK, RESPONSE_DATA_ERROR, PARSE_DATA_ERROR,
 * RESPONSE_ERROR and NETWORK_ERROR codes instead. Because the two methods use different sets of
 * message codes, a handler has to check for the set that belongs to the method it was passed to.
 */
package com.selletec.network.routes;

import android.os.Handler;
import android.os.Message;

import com.selletec.entities.TravelInfo;
import com.selletec.network.OkHttpUtil;
import com.selletec.utils.ValueConverter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareTravelTask {

    /**
     * handler must be non-null. Message obj holds a List<TravelInfo> only on SUCCESS; every other
     * message is empty.
     */
    public static void getShareOrders(Map<String, Object> params, final Handler handler) {
        String url = "https://api.example:81/service-api/orders/get/share_order_list?" + ValueConverter.formatParams(params);
        OkHttpUtil.httpAsyncGet(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(OkHttpUtil.FAILURE);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Only status 200 is parsed. Any other status closes the response and reports
                // EXCEPTION, the same code as a parse error.
                if (response.code() == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (jsonObject.getBoolean("code")) {
                            JSONArray array = jsonObject.getJSONArray("data");
                            List<TravelInfo> travelInfoList = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                TravelInfo travelInfo = new TravelInfo();
                                // id and pay_amount use opt getters, so a missing id becomes 0 and
                                // a missing pay_amount becomes NaN. Every other field is required,
                                // and a missing one throws and turns the whole reply into
                                // EXCEPTION.
                                travelInfo.setOrderId(array.getJSONObject(i).optInt("id"));
                                travelInfo.setIsCorpTravel(array.getJSONObject(i).getInt("is_corp_travel"));
                                travelInfo.setDeparture(array.getJSONObject(i).getString("departure"));
                                travelInfo.setDepartureTime(array.getJSONObject(i).getLong("departure_time"));
                                travelInfo.setDestination(array.getJSONObject(i).getString("destination"));
                                travelInfo.setPassengerName(array.getJSONObject(i).getString("passengerName"));
                                travelInfo.setPassengerPhone(array.getJSONObject(i).getString("passengerphone"));
                                travelInfo.setOrderType(array.getJSONObject(i).getInt("order_type"));
                                travelInfo.setPayAmount(array.getJSONObject(i).optDouble("pay_amount"));
                                travelInfo.setStatus(array.getJSONObject(i).getInt("status"));
                                travelInfo.setUserStatus(array.getJSONObject(i).getInt("user_status"));
                                travelInfoList.add(travelInfo);
                            }
                            Message msg = new Message();
                            msg.obj = travelInfoList;
                            msg.what = OkHttpUtil.SUCCESS;
                            handler.sendMessage(msg);
                        } else {
                            // A false code sends FALSE with no server message attached.
                            handler.sendEmptyMessage(OkHttpUtil.FALSE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(OkHttpUtil.EXCEPTION);
                    }
                } else {
                    response.close();
                    handler.sendEmptyMessage(OkHttpUtil.EXCEPTION);
                }
            }
        });
    }

    /**
     * Posts form parameters; msg is placed in obj for both the OK and the ERROR outcome. A
     * transport failure reports NETWORK_ERROR, which is distinct from the RESPONSE_ERROR used for
     * a non-200 status.
     */
    public static void shareOrder(Map<String, Object> params, final Handler handler) {
        OkHttpUtil.httpAsyncPost("https://api.example:81/service-api/orders/shareorder", ValueConverter.formatPostParams(params), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(OkHttpUtil.NETWORK_ERROR);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        Message message = new Message();
                        // msg is read before code, so a reply without msg goes to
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
