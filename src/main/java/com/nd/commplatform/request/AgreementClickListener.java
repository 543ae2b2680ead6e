/*
 * Opens content page 1007 with no data on a click, the same page that AgreementSpan opens from the
 * link text.
 */
package com.nd.commplatform.request;

import android.view.View;

/**
 * Opens the user agreement from the register page.
 */
class AgreementClickListener implements View.OnClickListener {

	final LoginFragment owner;

	AgreementClickListener(LoginFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		FrameFacade.openContent(1007, null);
	}
}
