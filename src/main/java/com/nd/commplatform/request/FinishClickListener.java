/*
 * Click handler that calls initView on the owning phone-register screen for every click.
 */
package com.nd.commplatform.request;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

	final PhoneRegisterContent owner;

	FinishClickListener(PhoneRegisterContent phoneRegisterContent) {

		owner = phoneRegisterContent;
	}

	@Override
	public void onClick(View view) {
		owner.initView();
	}
}
