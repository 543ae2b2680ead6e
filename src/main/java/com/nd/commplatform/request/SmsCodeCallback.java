/*
 * Handles the SMS code request for the verify screen. It re-enables the send button and drops one
 * loading level, then stores the returned code in ResetPasswordContent on success.
 */
package com.nd.commplatform.request;

import android.widget.Toast;

import com.nd.commplatform.SessionBase;

final class SmsCodeCallback extends SessionBase {

	final SmsVerifyContent owner;

	SmsCodeCallback(SmsVerifyContent smsVerifyContent) {
		owner = smsVerifyContent;
	}

	public void dispatch(int errorCode, SmsCodeResponse response) {
		owner.sendButton.setEnabled(true);
		owner.updateLoadingDepth(false);

		switch (errorCode) {
		case 0:
			ResetPasswordContent.setCode(response.getCode());
			return;
		default:
			// On failure the response message is shown in a toast when non-blank; otherwise the
			// generic error dialog for the code is shown.
			if (response.getMessage() == null
					|| response.getMessage().trim().equals("".trim())) {
				ErrorDialog.show(this, owner.getContext(), errorCode);
				return;
			}
			Toast.makeText(owner.getContext(), response.getMessage(),
					Toast.LENGTH_LONG).show();
			return;
		}
	}

	@Override
	public void dispatch(int code, Object data) {
		dispatch(code, (SmsCodeResponse) data);
	}
}
