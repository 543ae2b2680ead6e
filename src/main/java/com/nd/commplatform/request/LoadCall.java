/*
 * Serves as the callback of one request. It always lowers the owner's loading state first, and it
 * shows a dialog only for a non-zero code, with the server's text preferred.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.SessionBase;

/**
 * Ends the platform login page's first load, once the signed-in account's list is known.
 */
class LoadCall extends SessionBase {

	final WebPageContent owner;

	LoadCall(WebPageContent owner) {
		this.owner = owner;
	}

	@Override
	public void dispatch(int code, Object data) {
		owner.updateLoadingDepth(false);
		if (code != 0)
			ErrorDialog.show(this, owner.getContext(), code);
	}
}
