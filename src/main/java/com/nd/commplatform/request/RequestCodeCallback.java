/*
 * Fills the account field only on code 0 with a String result and only while the field is still
 * empty, so typed text is never replaced; pendingPassword gets the suggestion in lower case.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.SessionBase;

/**
 * Takes the account name the server suggests for a new registration into the register page.
 */
class RequestCodeCallback extends SessionBase {

	final LoginFragment owner;

	RequestCodeCallback(LoginFragment owner) {
		this.owner = owner;
	}

	@Override
	public void dispatch(int code, Object data) {
		owner.updateLoadingDepth(false);
		if (code == 0 && data instanceof String && owner.accountInput.getText().length() == 0) {
			LoginFragment.pendingPassword = ((String) data).toLowerCase();
			owner.accountInput.setText((String) data);
		}
	}
}
