/*
 * WeChat opens this activity with the result intent. onCreate lets the API dispatch it to onResp
 * and then finishes at once. Only a pay response is passed on, with its errCode, through
 * SendNotify.
 */
package com.minovo.wtyx.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.minovo.wtyx.model.WxPayCallBackMessage;
import com.minovo.wtyx.observer.SendNotify;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回到这里，以 "WX_PAY_SUCESS" 事件交给 MainActivity
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, null, false).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof PayResp) {
            // The event name is the same for every errCode, so the code carried in the message is
            // what tells success from failure.
            SendNotify.getInstance().SendNotifyActivity("WX_PAY_SUCESS", new WxPayCallBackMessage(resp.errCode));
        }
    }
}
