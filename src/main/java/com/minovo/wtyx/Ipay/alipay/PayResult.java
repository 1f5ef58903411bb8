/*
 * Reads resultStatus and memo from a result string of name={value} fields joined by ';'. Other
 * fields are skipped, and a field that is missing leaves its getter returning null.
 */
package com.minovo.wtyx.Ipay.alipay;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 读取支付宝结果串 resultStatus={…};result={…};memo={…} 中的状态与说明
 */
public class PayResult {
    /**
     * The lazy value ends only at a '}' followed by ';' or by the end of the string, so a '}'
     * inside a value, as in sign="a}b", stays in that value.
     */
    private static final Pattern FIELD = Pattern.compile("(\\w+)=\\{(.*?)\\}(?=;|$)");
    private String resultStatus;
    private String memo;

    public PayResult(String rawResult) {
        Matcher m = FIELD.matcher(rawResult);
        while (m.find()) {
            if (m.group(1).equals("resultStatus")) {
                resultStatus = m.group(2);
            } else if (m.group(1).equals("memo")) {
                memo = m.group(2);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }
}
