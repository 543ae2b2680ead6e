/*
 * Click handler that calls sendCode on the owning password screen each time it is clicked.
 */
package com.nd.commplatform.request;

import android.view.View;

final class RetryClickListenerB implements View.OnClickListener {

	final PasswordSetContent owner;

	RetryClickListenerB(PasswordSetContent passwordSetContent) {

		owner = passwordSetContent;
	}

	@Override
	public void onClick(View view)
	
	{
		owner.sendCode();
	}
}
