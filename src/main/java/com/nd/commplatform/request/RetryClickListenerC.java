/*
 * Click handler that triggers the phone-register screen's submitRegisterWithPassword on each
 * click.
 */
package com.nd.commplatform.request;

import android.view.View;

final class RetryClickListenerC implements View.OnClickListener {

	final PhoneRegisterContent owner;

	RetryClickListenerC(PhoneRegisterContent phoneRegisterContent) {

		owner = phoneRegisterContent;
	}

	@Override
	public void onClick(View view) {
		owner.submitRegisterWithPassword();
	}
}
