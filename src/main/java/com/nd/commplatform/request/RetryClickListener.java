/*
 * Click handler that calls resend on the owning SMS verify screen for each click.
 */
package com.nd.commplatform.request;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {

	final SmsVerifyContent owner;

	RetryClickListener(SmsVerifyContent smsVerifyContent) {

		owner = smsVerifyContent;
	}

	@Override
	public void onClick(View view) {
		owner.resend();
	}
}
