/*
 * Background task behind verifySceneAsync, which has already called onStart. It reports onSuccess
 * when storage is mounted and the item's scene is found locally, OTHER when it is not found, and
 * NO_SDCAR when storage is missing. sceneInfo must not be null, since its sceneId is read
 * directly.
 */
package com.nd.hilauncherdev.scene.shop;

import com.nd.hilauncherdev.kitset.util.TelephoneUtil;

class SceneVerifyTask implements Runnable {
	final SceneOperator operator;
	
	private final SceneItem sceneInfo;
	private final SceneOperationCallback callback;
	
	SceneVerifyTask(SceneOperator operator, SceneItem sceneInfo, final SceneOperationCallback callback) {
		this.operator = operator;
		this.sceneInfo = sceneInfo;
		this.callback = callback;
	}
	
	@Override
	public void run() {
		if (TelephoneUtil.isExternalStorageMounted()) {
			if (operator.hasLocalScene(sceneInfo.sceneId)) {
				callback.onSuccess(sceneInfo);
			} else {
				callback.onError(sceneInfo, SceneErrorType.OTHER);
			}
		} else {
			callback.onError(sceneInfo, SceneErrorType.NO_SDCAR);

		}
	}
}
