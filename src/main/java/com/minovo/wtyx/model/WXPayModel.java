/*
 * WXPay copies each of these fields into the matching PayReq field.
 */
package com.minovo.wtyx.model;

import com.alibaba.fastjson2.annotation.JSONField;

/**
 * 页面传来的微信支付参数
 */
public class WXPayModel {
    public String appid;
    public String partnerid;
    public String prepayid;
    /**
     * The JSON key is "package", a Java keyword, so it is bound to packageValue.
     */
    @JSONField(name = "package")
    public String packageValue;
    public String noncestr;
    public String timestamp;
    public String sign;
}
