/*
 * Confirm-button handler for the apply dialog. On click it hands a DownloadTask to
 * ThreadUtils.execute, passing itself as parent so the task can reach the operator, plus the
 * callback and scene item.
 */
package com.nd.hilauncherdev.scene.shop;

import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.util.ThreadUtils;

class DownloadConfirmListener implements DialogInterface.OnClickListener {
	final SceneOperator operator;
	private final SceneOperationCallback callback;
	private final SceneItem sceneInfo;
	
	DownloadConfirmListener(SceneOperator operator, final SceneOperationCallback callback, SceneItem sceneInfo){
		this.operator = operator;
		this.callback = callback;
		this.sceneInfo = sceneInfo;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ThreadUtils.execute(new DownloadTask(this, callback, sceneInfo));
	}
}
