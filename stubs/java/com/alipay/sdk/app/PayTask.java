// Stand-in for Alipay's PayTask: answers unpaid; only tests may set resultStatus to "9000".
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    // status answered by pay(); main code never sets it
    public static String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    public synchronized String pay(String orderInfo, boolean isShowPayLoading) {
        String status = resultStatus;
        return "resultStatus={" + status + "};result={};memo={" + ("9000".equals(status) ? "" : "用户取消") + "}";
    }
}
