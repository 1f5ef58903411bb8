/*
 * Action names shared by senders and receivers of the app's broadcasts: download failure, order
 * change, payment result and address display.
 */
package com.minovo.wtyx.config;

public class Constant {
    public static final String BOARDCAST_INTENTFILTER_DOWN_FAILED="BOARDCAST_INTENTFILTER_DOWN_FAILED";
    public static final String BOARDCAST_INTENTFILTER_CHANGE_ORDER = "BOARDCAST_INTENTFILTER_CHANGE_ORDER";
    public static final String BOARDCAST_INTENTFILTER_PAY_RESULT = "BOARDCAST_INTENTFILTER_WXPAY_RESULT";
    public static final String BOARDCAST_INTENTFILTER_ADDRESS_SHOW = "BOARDCAST_INTENTFILTER_ADDRESS_SHOW";
}
