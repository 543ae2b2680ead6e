/*
 * Returns to the preview through FrameFacade.showPreview, with null typed as MessageData so no
 * message goes with it.
 */
package com.nd.commplatform.request;

import android.view.View;

/**
 * Leaves the register page for the one before it.
 */
class BackClickListener implements View.OnClickListener {

	final LoginFragment owner;

	BackClickListener(LoginFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		FrameFacade.showPreview((MessageData) null);
	}
}
