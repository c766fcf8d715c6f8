/*
 * Receives the WeChat Pay result: the WeChat API object routes the launching intent to onResp,
 * which raises PayActivity's success flag only for a pay response with no error, then closes the
 * screen whatever the outcome.
 */
package com.selletec.passenger.foxcconn.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selletec.passenger.foxcconn.pay.PayActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat Pay result: a successful payment sets PayActivity.paySuccess, which PayActivity reads
 * when it resumes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // An intent the SDK does not handle leaves no result to wait for, so the screen closes at
        // once.
        if (!api.handleIntent(getIntent(), this)) finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see this result.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            PayActivity.paySuccess = true;
        }
        finish();
    }
}
