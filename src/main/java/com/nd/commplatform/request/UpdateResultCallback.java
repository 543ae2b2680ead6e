/*
 * Handles an update request for the phone-register screen. It re-enables submit and drops a
 * loading level. On code 0 it shows a success toast and starts the countdown.
 */
package com.nd.commplatform.request;

import android.widget.Toast;

import com.nd.commplatform.SessionBase;

final class UpdateResultCallback extends SessionBase {

	final PhoneRegisterContent owner;

	UpdateResultCallback(PhoneRegisterContent phoneRegisterContent) {
		owner = phoneRegisterContent;
	}

	@Override
	public void dispatch(int code, Object data) {
		owner.submitButton.setEnabled(true);
		owner.updateLoadingDepth(false);
		switch (code) {
		default:
			ErrorDialog.show(this, owner.getContext(), code);
			return;

		case 0:
			Toast.makeText(owner.getContext(), StringIds.operationSucceeded, Toast.LENGTH_LONG)
					.show();
			owner.startCountdown();
			return;

		// Code -25004 gets its own message resource instead of the generic error dialog.
		case -25004:
			ErrorDialog.show(owner.getContext(), StringIds.errorCode25004);
			return;
		}
	}
}
