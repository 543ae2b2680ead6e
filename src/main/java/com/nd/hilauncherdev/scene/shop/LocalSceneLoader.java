/*
 * Background loader that installs a scene by id through SceneOperator.loadLocalScene and reports
 * the resulting Scene through SceneLoadCallback. Every failure path reports onLoadError with a
 * null scene.
 */
package com.nd.hilauncherdev.scene.shop;

import android.text.TextUtils;

import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.scene.Scene;

/**
 * 本地皮肤加载
 *
 */
class LocalSceneLoader implements Runnable {
	
	private final String sceneId;
	private final SceneLoadCallback callback;
	final SceneOperator operator;
	
	LocalSceneLoader(SceneOperator operator, String sceneId, final SceneLoadCallback callback){
		this.operator = operator;
		this.sceneId = sceneId;
		this.callback = callback;
	}

	@Override
	public void run() {
		// An empty or null id fails with OTHER before storage is even checked.
		if (TextUtils.isEmpty(sceneId)) {
			callback.onLoadError(null, SceneErrorType.OTHER);
			return;
		}
		// Missing storage gives NO_SDCAR, and a null result from loading gives OTHER.
		if (TelephoneUtil.isExternalStorageMounted()) {
			Scene scene = operator.loadLocalScene(sceneId);
			if (scene != null) {
				callback.onLoadFinished(scene);
			} else {
				callback.onLoadError(null, SceneErrorType.OTHER);
			}
		} else {
			callback.onLoadError(null, SceneErrorType.NO_SDCAR);
		}	
	}

}
