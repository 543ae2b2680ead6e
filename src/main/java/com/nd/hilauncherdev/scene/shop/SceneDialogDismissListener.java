/*
 * Set as the apply dialog's dismiss listener. It reports onFinish with the scene item to the
 * operation callback whenever that dialog closes, whether confirmed or cancelled.
 */
package com.nd.hilauncherdev.scene.shop;

import android.content.DialogInterface;

class SceneDialogDismissListener implements DialogInterface.OnDismissListener {
	final SceneOperator operator;
	
	private final SceneOperationCallback callback;
	private final SceneItem sceneInfo;
	
	SceneDialogDismissListener(SceneOperator operator, SceneOperationCallback callback, SceneItem sceneInfo){
		this.operator = operator;
		this.callback = callback;
		this.sceneInfo = sceneInfo;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		callback.onFinish(sceneInfo);
	}

}
