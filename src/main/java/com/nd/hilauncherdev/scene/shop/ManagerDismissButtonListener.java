/*
 * Cancel-button handler for the delete dialog. It only dismisses the dialog, which then triggers
 * ManagerDismissListener and its onFinish callback.
 */
package com.nd.hilauncherdev.scene.shop;

import android.content.DialogInterface;

class ManagerDismissButtonListener implements DialogInterface.OnClickListener {
	final SceneOperator operator;

	ManagerDismissButtonListener(SceneOperator operator) {
		this.operator = operator;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
