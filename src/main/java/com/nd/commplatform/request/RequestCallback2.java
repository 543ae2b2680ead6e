/*
 * The loading state drops first; code 0 then calls the owner's login, and any other code shows its
 * error.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.SessionBase;

/**
 * Once the device signed on to the platform, the login page loads the accounts it may offer.
 */
class RequestCallback2 extends SessionBase {

	final AccountLoginContent owner;

	RequestCallback2(AccountLoginContent owner) {
		this.owner = owner;
	}

	@Override
	public void dispatch(int code, Object data) {
		owner.updateLoadingDepth(false);
		if (code == 0)
			owner.login();
		else
			ErrorDialog.show(this, owner.getContext(), code);
	}
}
