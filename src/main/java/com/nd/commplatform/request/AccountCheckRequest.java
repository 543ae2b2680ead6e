/*
 * Stores the context and callback on the request and packs the name and password into a ParamMap.
 * It then sends them to the user center address and returns whatever send returns.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.SessionBase;

/**
 * Asks whether a name and password make a valid account, without signing in.
 */
class AccountCheckRequest extends PacketRequest {

	int start(String account, String password, Context context, SessionBase listener) {
		this.context = context;
		this.callback = listener;
		ParamMap params = new ParamMap();
		params.add("UserName", account);
		params.add("Password", password);
		return send(12, (byte) 2, ServiceUrls.userCenterUrl, params);
	}
}
