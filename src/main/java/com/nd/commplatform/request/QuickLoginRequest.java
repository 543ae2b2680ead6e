/*
 * start sends action 2 to the user center with the device ids and returns what send returns; on
 * code 0 onReply stores the reply's Uin and UserName in SessionState and marks it logged in, then
 * notifies the caller on every code.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.SessionBase;

/**
 * Signs in with this device's id alone; on success the session fields are kept as after any
 * login.
 */
class QuickLoginRequest extends PacketRequest {

	int start(Context context, SessionBase listener) {
		this.context = context;
		this.callback = listener;
		ParamMap params = new ParamMap();
		// ParamMap drops a null id, so a missing id is left out instead of being sent as null.
		params.add("IMEI", DeviceUtil.getUdid(context));
		params.add("IMSI", DeviceIdStore.getDeviceId(context));
		return send(2, (byte) 0, ServiceUrls.userCenterUrl, params);
	}

	@Override
	void onReply(ResponseParser response, int code) {
		if (code == 0) {
			SessionState.sessionId = response.getString("Uin");
			SessionState.userName = response.getString("UserName");
			SessionState.loggedIn = true;
		}
		notifyResult(response, code, null);
	}
}
