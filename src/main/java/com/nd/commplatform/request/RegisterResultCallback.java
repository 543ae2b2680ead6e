/*
 * On every outcome it ends the loading state and enables the register button again. On code 0 it
 * shows a toast, puts 0 under key 1 in ProgressRegistry and destroys the frame; otherwise it shows
 * the error for the code.
 */
package com.nd.commplatform.request;

import android.widget.Toast;

import com.nd.commplatform.SessionBase;

/**
 * Tells how the registration went; a new account is signed in, so the page closes.
 */
class RegisterResultCallback extends SessionBase {

	final LoginFragment owner;

	RegisterResultCallback(LoginFragment owner) {
		this.owner = owner;
	}

	@Override
	public void dispatch(int code, Object data) {
		owner.updateLoadingDepth(false);
		owner.findViewById(ViewIds.registerButton).setEnabled(true);
		if (code == 0) {
			Toast.makeText(owner.getContext(), StringIds.operationSucceeded, Toast.LENGTH_SHORT).show();
			ProgressRegistry.put(1, 0);
			FrameFacade.destroy();
		} else {
			ErrorDialog.show(this, owner.getContext(), code);
		}
	}
}
