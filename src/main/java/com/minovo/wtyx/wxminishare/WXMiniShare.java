/*
 * Holds a static IWXAPI handle, a PayReq and a string map. The constructor takes an Activity but
 * sets none of them.
 */
package com.minovo.wtyx.wxminishare;

import android.app.Activity;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.Map;

public class WXMiniShare {

	private static IWXAPI msgApi = null;
	Map<String, String> resultunifiedorder;
	PayReq req;

	public WXMiniShare(Activity act){
	}


}
