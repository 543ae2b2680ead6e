/*
 * Handles the reset request result for the password screen. It re-enables the send button and
 * drops one loading level. On code 0 it shows a success toast and calls onResetDone; any other
 * code opens an error dialog.
 */
package com.nd.commplatform.request;

import android.widget.Toast;

import com.nd.commplatform.SessionBase;

final class ResetResultCallback extends SessionBase {

	final PasswordSetContent owner;

	ResetResultCallback(PasswordSetContent passwordSetContent) {
		owner = passwordSetContent;
	}

	@Override
	public void dispatch(int code, Object data) {
		owner.sendButton.setEnabled(true);
		owner.updateLoadingDepth(false);
		switch (code) {
		case 0:
			Toast
					.makeText(owner.getContext(),
							StringIds.operationSucceeded,
							Toast.LENGTH_LONG).show();
			owner.onResetDone();
			return;
		default:
			ErrorDialog.show(this, owner.getContext(), code);
			return;
		}
	}
}
