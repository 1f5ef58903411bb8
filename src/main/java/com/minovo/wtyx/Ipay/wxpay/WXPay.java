/*
 * Starts a WeChat payment. setDataMap keeps the JSON text. toPay parses it into WXPayModel,
 * registers that appid with a new WeChat API object and sends a PayReq filled field by field from
 * the model. The API object stays in a static field until DestroyWx clears it.
 */
package com.minovo.wtyx.Ipay.wxpay;

import android.app.Activity;

import com.minovo.wtyx.model.WXPayModel;
import com.minovo.wtyx.utils.JsonHelp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * 微信支付：把页面给的支付参数填进 PayReq，经该 appid 的微信接口发出；结果回到 wxapi.WXPayEntryActivity
 */
public class WXPay implements IPay {
    private static IWXAPI api;
    private final Activity activity;
    private String data;

    public WXPay(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void setDataMap(Map<String, Object> dataMap) {
        // Only the "data" entry is kept, and it is cast to String, so the map must hold the
        // parameters as JSON text, not as an object.
        data = (String) dataMap.get("data");
    }

    @Override
    public void toPay() {
        WXPayModel model = JsonHelp.json2Bean(data, WXPayModel.class);
        api = WXAPIFactory.createWXAPI(activity, model.appid, false);
        api.registerApp(model.appid);
        PayReq req = new PayReq();
        req.appId = model.appid;
        req.partnerId = model.partnerid;
        req.prepayId = model.prepayid;
        req.packageValue = model.packageValue;
        req.nonceStr = model.noncestr;
        req.timeStamp = model.timestamp;
        req.sign = model.sign;
        api.sendReq(req);
    }

    public static void DestroyWx() {
        api = null;
    }
}
