/* Stand-in for WeChat's SDK (not served): the base of the requests sent to WeChat. */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
