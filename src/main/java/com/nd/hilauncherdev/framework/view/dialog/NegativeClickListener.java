/*
 * Click handler for a dialog's negative button. It calls the builder's negative listener, read at
 * click time, with BUTTON_NEGATIVE, then dismisses.
 */
package com.nd.hilauncherdev.framework.view.dialog;

import android.content.DialogInterface;
import android.view.View;

class NegativeClickListener implements View.OnClickListener {
	
	private final CustomDialog  dialog;
	
	final CommonDialogBuilder builder;
	
	NegativeClickListener(CommonDialogBuilder builder,CustomDialog dialog){
		this.builder = builder;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
		dialog.dismiss();
	}
	
}
