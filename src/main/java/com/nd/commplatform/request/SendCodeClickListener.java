/*
 * Click handler that empties the code input of the unbind-phone screen through
 * PasswordSetContent.clearField.
 */
package com.nd.commplatform.request;

import android.view.View;

final class SendCodeClickListener implements View.OnClickListener {

	final UnbindPhoneContent owner;

	SendCodeClickListener(UnbindPhoneContent content) {

		owner = content;
	}

	@Override
	public void onClick(View view) {
		PasswordSetContent.clearField(owner.codeInput);
	}
}
