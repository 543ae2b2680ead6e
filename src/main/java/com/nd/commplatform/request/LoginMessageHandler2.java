/*
 * Android Handler that calls PasswordLoginRequest.onMessage after the base handling of any
 * message; the request posts to it for owner accounts.
 */
package com.nd.commplatform.request;

import android.os.Handler;
import android.os.Message;

class LoginMessageHandler2 extends Handler {
	final PasswordLoginRequest owner;

	LoginMessageHandler2(PasswordLoginRequest request) {
		super();
		this.owner = request;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		this.owner.onMessage();
	}
}
