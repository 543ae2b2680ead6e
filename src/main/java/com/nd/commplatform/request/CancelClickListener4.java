/*
 * Dialog button handler whose only action is cancelling the clicked dialog, with no change to
 * AccountLoginContent.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

final class CancelClickListener4 implements
        DialogInterface.OnClickListener {
	final AccountLoginContent owner;

	CancelClickListener4(AccountLoginContent parent) {
		owner = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
