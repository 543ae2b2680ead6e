/*
 * The OK button cancels the save success dialog, so ExitCancelListener fires and the frame returns
 * to preview.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

final class OkClickListener implements DialogInterface.OnClickListener {
	final SaveResultCallback owner;
	
	OkClickListener(SaveResultCallback owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dlg, int val) { 
		dlg.cancel();
	}
}
