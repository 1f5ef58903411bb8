/*
 * Shared shape of a payment: hand over the data map, then call toPay.
 */
package com.minovo.wtyx.Ipay.wxpay;

import java.util.Map;

public interface IPay {

    void setDataMap(Map<String, Object> dataMap);

    void toPay();
}
