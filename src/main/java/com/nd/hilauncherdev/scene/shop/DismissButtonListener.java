/*
 * Dialog button handler that only dismisses the dialog it was pressed in, which in turn fires any
 * dismiss listener set on that dialog.
 */
package com.nd.hilauncherdev.scene.shop;

import android.content.DialogInterface;

class DismissButtonListener implements DialogInterface.OnClickListener {
	final SceneOperator operator;
	
	DismissButtonListener(SceneOperator operator){
		this.operator = operator;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
