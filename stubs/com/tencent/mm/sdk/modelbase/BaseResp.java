/* Stand-in for WeChat's SDK (not served): the base of WeChat's answers; errCode 0 ok, -1 error, -2 cancelled. */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;
}
