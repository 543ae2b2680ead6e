/*
 * Android Handler that calls ThirdPlatformLoginRequest.onMessage after the base handling of any
 * message; the request posts to it for owner accounts.
 */
package com.nd.commplatform.request;

import android.os.Handler;
import android.os.Message;

class ThirdPlatformLoginMessageHandler extends Handler {
	final ThirdPlatformLoginRequest owner;

	ThirdPlatformLoginMessageHandler(ThirdPlatformLoginRequest request) {
		super();
		this.owner = request;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		this.owner.onMessage();
	}
}
