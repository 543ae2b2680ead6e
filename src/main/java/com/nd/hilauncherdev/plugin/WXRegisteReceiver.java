/*
 * Hands each received broadcast intent to the IWXAPI SDK: it creates an API object, registers the
 * app id, and lets handleIntent call back onReq or onResp on this same object, which only log.
 */
package com.nd.hilauncherdev.plugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXRegisteReceiver extends BroadcastReceiver implements
		IWXAPIEventHandler {
	public WXRegisteReceiver(){
		
	}

	@Override
	public void onReq(BaseReq req) {
		Log.e("WXRegisteReceiver", "--------------WXRegisteReceiver-onReq---------------");
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.e("WXRegisteReceiver", "--------------WXRegisteReceiver-onResp---------------");
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.e("WXRegisteReceiver", "--------------WXRegisteReceiver-onReceive---------------");
		// Nothing is kept between broadcasts: every onReceive creates and registers a fresh API
		// object.
		IWXAPI msg_api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID",false);
		msg_api.registerApp("YOUR_WX_APP_ID");
		msg_api.handleIntent(intent, this);
	}

}
