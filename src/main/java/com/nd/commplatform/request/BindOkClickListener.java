/*
 * The OK button cancels rather than dismisses, so BindCancelListener fires and the frame returns
 * to preview.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

final class BindOkClickListener implements DialogInterface.OnClickListener {
	final BindResultCallback owner;
	
	BindOkClickListener(BindResultCallback owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dlg, int val) { 
		dlg.cancel();
	}
}
