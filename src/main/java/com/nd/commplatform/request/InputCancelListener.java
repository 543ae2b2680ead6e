/*
 * This negative button of an AccountDialogHost input dialog closes it without sending any request.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

final class InputCancelListener implements DialogInterface.OnClickListener {
	final AccountDialogHost host;
	
	InputCancelListener(AccountDialogHost host) {
		this.host = host;
	}
	
	@Override
	public void onClick(DialogInterface dlg, int val) { 
		dlg.cancel();
	}
}
