/*
 * Set as the delete dialog's dismiss listener. Whichever way that dialog closes, it reports
 * onFinish with the scene item to the manager callback.
 */
package com.nd.hilauncherdev.scene.shop;

import android.content.DialogInterface;

class ManagerDismissListener implements DialogInterface.OnDismissListener {
	final SceneOperator operator;

	private final SceneManagerCallback callback;
	private final SceneItem sceneInfo;
	
	ManagerDismissListener(SceneOperator operator, SceneManagerCallback callback, SceneItem sceneInfo){
		this.operator = operator;
		this.callback = callback;
		this.sceneInfo = sceneInfo;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		callback.onFinish(sceneInfo);
	}

}
