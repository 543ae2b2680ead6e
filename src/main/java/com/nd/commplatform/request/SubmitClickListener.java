/*
 * Click handler that starts the password reset on its owning password screen by calling
 * submitReset.
 */
package com.nd.commplatform.request;

import android.view.View;

final class SubmitClickListener implements View.OnClickListener {

	final PasswordSetContent owner;

	SubmitClickListener(PasswordSetContent passwordSetContent) {

		owner = passwordSetContent;
	}

	@Override
	public void onClick(View view) {

		owner.submitReset();
	}
}
