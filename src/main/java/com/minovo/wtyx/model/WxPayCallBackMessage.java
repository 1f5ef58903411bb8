/*
 * Carries the errCode of a WeChat pay response to the observers of the pay event.
 */
package com.minovo.wtyx.model;

public class WxPayCallBackMessage {
    private final int code;

    public WxPayCallBackMessage(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
