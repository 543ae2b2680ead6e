/*
 * Writes the scene name for online scene rows.
 */
package com.nd.hilauncherdev.scene.shop;

import android.content.Context;

/**
 * 仓库场景项
 */
public class OnlineItemBinder extends SceneItemHolder {

	@Override
	public void bindItem(Context context, SceneItem scene, boolean logoStyleEnable) {
		SceneType sceneType = scene.sceneType;

		// Only ONLINE scenes change the views.
		switch (sceneType) {
		case ONLINE:
			countText.setText(scene.sceneName);
			break;
		}
	}
}
