/*
 * Background check behind the apply dialog. With external storage mounted it reports onStart, then
 * onSuccess if the operator finds the scene locally, or an OTHER error if not. Without storage it
 * reports NO_SDCAR and skips onStart entirely.
 */
package com.nd.hilauncherdev.scene.shop;

import com.nd.hilauncherdev.kitset.util.TelephoneUtil;

class DownloadTask implements Runnable {
	
	final DownloadConfirmListener parent;
	private final SceneOperationCallback callback;
	private final SceneItem sceneInfo;
	
	DownloadTask(DownloadConfirmListener parent, final SceneOperationCallback callback, SceneItem sceneInfo){
		this.parent = parent;
		this.callback = callback;
		this.sceneInfo = sceneInfo;
	}
	
	@Override
	public void run() {
		if (TelephoneUtil.isExternalStorageMounted()) {
			callback.onStart(sceneInfo);
			if (parent.operator.hasLocalScene(sceneInfo.sceneId)) {
				callback.onSuccess(sceneInfo);
			} else {
				callback.onError(sceneInfo, SceneErrorType.OTHER);
			}
		} else {
			callback.onError(sceneInfo, SceneErrorType.NO_SDCAR);
		}
	}
}
