/*
 * Dialog button handler used by the payment error alert; a press cancels the dialog that owns the
 * button.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

final class CancelOnClickListener implements
		DialogInterface.OnClickListener {

	final ErrorDialogCallback this0;

	CancelOnClickListener(ErrorDialogCallback errorDialogCallback) {
		this0 = errorDialogCallback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
