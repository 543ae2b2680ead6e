/*
 * Handler that calls LoginRequest2.runPostLogin on its thread for every message, whatever its what
 * or obj.
 */
package com.nd.commplatform.request;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {
	final LoginRequest2 owner;

	UpdateHandler(LoginRequest2 loginRequest2) {
		this.owner = loginRequest2;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		owner.runPostLogin();
	}

}
