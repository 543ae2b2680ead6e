/*
 * Dialog button handler for the password result dialog. When built with closeOnConfirm true it
 * calls FrameFacade.showPreview(null); otherwise the click adds nothing to the default dismissal.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

final class ConfirmDialogListener implements DialogInterface.OnClickListener {

	final PasswordSetContent owner;

	final boolean closeOnConfirm;

	ConfirmDialogListener(PasswordSetContent passwordSetContent,
			boolean flag) {

		owner = passwordSetContent;
		closeOnConfirm = flag;
	}

	@Override
	public void onClick(DialogInterface dialogInterface,
			int i) {
		if (closeOnConfirm) {
			FrameFacade.showPreview((MessageData) null);
		}
	}
}
