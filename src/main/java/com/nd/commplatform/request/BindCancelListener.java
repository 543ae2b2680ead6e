/*
 * Cancelling the bind success dialog, which its OK button also does, returns the frame to preview.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

final class BindCancelListener implements DialogInterface.OnCancelListener {
	final BindResultCallback owner;
	
	BindCancelListener(BindResultCallback owner) {
		this.owner = owner;
	}
	
	@Override
	public void onCancel(DialogInterface dlg) { 
		FrameFacade.showPreview(null);
	}
}
