/*
 * data stays untyped so it can hold either a string or a nested object.
 */
package com.minovo.wtyx.model;

/**
 * 页面发起的支付：type 4 支付宝（data 为订单串），10 微信（data 为支付参数对象）
 */
public class NowPayModel {
    public int type;
    public Object data;

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
