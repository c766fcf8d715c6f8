package com.selletec.passenger.foxcconn.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

/**
 * Passes a pushed order message on as the "RECEIVED_CASE" broadcast, on which an open
 * TravelNaviActivity reloads its order.
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            context.sendBroadcast(new Intent("RECEIVED_CASE").putExtras(intent));
        }
    }
}
