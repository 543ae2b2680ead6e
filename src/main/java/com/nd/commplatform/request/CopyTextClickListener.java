/*
 * Click handler that passes the current account text to PhoneRegisterContent.requestRegisterCode,
 * so the code request goes to whatever is typed.
 */
package com.nd.commplatform.request;

import android.view.View;

final class CopyTextClickListener implements View.OnClickListener {
    final AccountLoginContent owner;

	CopyTextClickListener(AccountLoginContent parent) {
		owner = parent;
	}

	@Override
	public void onClick(View v) {
        PhoneRegisterContent.requestRegisterCode(owner.accountInput.getText().toString());
	}
}
