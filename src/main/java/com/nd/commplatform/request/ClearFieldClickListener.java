/*
 * Click handler that empties the phone number field of the bind-phone screen through
 * PasswordSetContent.clearField.
 */
package com.nd.commplatform.request;

import android.view.View;

final class ClearFieldClickListener implements View.OnClickListener {

	final BindPhoneContent owner;

	ClearFieldClickListener(BindPhoneContent bindPhoneContent) {

		owner = bindPhoneContent;
	}

	@Override
	public void onClick(View view)

	{
		PasswordSetContent.clearField(owner.phoneInput);
	}
}
