/*
 * Click handler for a dialog's positive button. It calls the builder's positive listener, read at
 * click time, with BUTTON_POSITIVE, then dismisses.
 */
package com.nd.hilauncherdev.framework.view.dialog;

import android.content.DialogInterface;
import android.view.View;

class PositiveClickListener implements View.OnClickListener {
	
	private final CustomDialog  dialog;
	
	final CommonDialogBuilder builder;
	
	PositiveClickListener(CommonDialogBuilder builder,CustomDialog dialog){
		this.builder = builder;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
		dialog.dismiss();
	}
	
}
