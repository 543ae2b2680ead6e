/*
 * Binds a local scene row: it shows the overlay for the selected scene and writes the scene name.
 */
package com.nd.hilauncherdev.scene.shop;

import android.content.Context;
import android.view.View;

public class LocalItemBinder extends SceneItemHolder {

	@Override
	public void bindItem(Context context, SceneItem scene, boolean logoStyleEnable) {
		SceneType sceneType = scene.sceneType;
		boolean current = scene.selected;

		// Other scene types leave the views untouched.
		switch (sceneType) {
		case LOCAL:
			overlay.setVisibility(current ? View.VISIBLE : View.GONE);
			countText.setText(scene.sceneName);
			break;
		}
	}
}
