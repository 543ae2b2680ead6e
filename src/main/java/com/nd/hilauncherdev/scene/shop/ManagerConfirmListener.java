/*
 * Confirm-button handler for the delete dialog. On click it builds a DeleteTask from this
 * listener, the manager callback and the scene item, and passes it to ThreadUtils.execute.
 */
package com.nd.hilauncherdev.scene.shop;

import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.util.ThreadUtils;

class ManagerConfirmListener implements DialogInterface.OnClickListener {
	final SceneOperator operator;
	
	private final SceneManagerCallback callback;
	private final SceneItem sceneInfo;
	
	ManagerConfirmListener(SceneOperator operator, final SceneManagerCallback callback, SceneItem sceneInfo){
		this.operator = operator;
		this.callback = callback;
		this.sceneInfo = sceneInfo;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ThreadUtils.execute(new DeleteTask(this, callback, sceneInfo));
	}	
}
