package com.nd.commplatform.request;

import android.view.View;

/**
 * Clears the phone input of the owner screen.
 */
final class ClearFieldClickListener implements View.OnClickListener {

	final BindPhoneContent owner;

	ClearFieldClickListener(BindPhoneContent bindphonecontent) {

		owner = bindphonecontent;
	}

	@Override
	public void onClick(View view)

	{
		PasswordSetContent.clearField(owner.phoneInput);
	}
}
