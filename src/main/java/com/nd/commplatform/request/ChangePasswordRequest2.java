/*
 * Sends the old and new pay passwords to the user center and returns whatever send returns; the
 * reply is handled by PacketRequest.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.SessionBase;

/**
 * Changes the pay password of the signed-in account.
 */
class ChangePasswordRequest2 extends PacketRequest {

	int changePassword(String oldPass, String newPass, Context context, SessionBase listener) {
		this.context = context;
		this.callback = listener;
		ParamMap params = new ParamMap();
		params.add("OldPayPassword", oldPass);
		params.add("NewPayPassword", newPass);
		return send(108, (byte) 2, ServiceUrls.userCenterUrl, params);
	}
}
