/*
 * Cancelling the save success dialog, which its OK button also does, returns the frame to preview.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

final class ExitCancelListener implements DialogInterface.OnCancelListener {
	final SaveResultCallback owner;
	
	ExitCancelListener(SaveResultCallback owner) {
		this.owner = owner;
	}
	
	@Override
	public void onCancel(DialogInterface dlg) { 
		FrameFacade.showPreview(null);
	}
}
