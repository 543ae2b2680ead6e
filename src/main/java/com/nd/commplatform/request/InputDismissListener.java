/*
 * This button of an AccountDialogHost dialog only cancels it; unlike the OK listeners, it sends no
 * request.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

final class InputDismissListener implements DialogInterface.OnClickListener {
	final AccountDialogHost host;
	
	InputDismissListener(AccountDialogHost host) {
		this.host = host;
	}
	
	@Override
	public void onClick(DialogInterface dlg, int val) { 
		dlg.cancel();
	}
}
