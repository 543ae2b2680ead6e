/*
 * Background task behind checkSceneExistsAsync. It works from a scene id only, checking storage
 * and then the operator's local lookup. It reports success or an error with a null SceneItem,
 * since no item is known.
 */
package com.nd.hilauncherdev.scene.shop;

import com.nd.hilauncherdev.kitset.util.TelephoneUtil;

class SceneExistenceCheckTask implements Runnable {
	
	final SceneOperator operator;
	private final String sceneId;
	private final SceneOperationCallback callback;
	
	SceneExistenceCheckTask(SceneOperator operator, String sceneId, final SceneOperationCallback callback){
		this.operator = operator;
		this.sceneId = sceneId;
		this.callback = callback;
	}

	@Override
	public void run() {
		if (TelephoneUtil.isExternalStorageMounted()) {
			if (operator.hasLocalScene(sceneId)) {
				callback.onSuccess(null);
			} else {
				callback.onError(null, SceneErrorType.OTHER);
			}
		} else {
			callback.onError(null, SceneErrorType.NO_SDCAR);
		}	
	}
}
