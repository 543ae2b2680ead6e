/*
 * Dialog button handler that cancels the clicked dialog and leaves the login screen's fields
 * untouched.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

final class DismissClickListener3 implements DialogInterface.OnClickListener {

	final AccountLoginContent owner;

	DismissClickListener3(AccountLoginContent parent) {
		owner = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
