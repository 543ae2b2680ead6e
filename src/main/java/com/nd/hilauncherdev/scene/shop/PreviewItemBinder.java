/*
 * Binds a preview scene row by type. Local scenes show the thumbnail, a selection overlay and an
 * optional play icon. Online scenes show an info layer whose label and progress bar follow the
 * download state. Manager entries hide the image layers.
 */
package com.nd.hilauncherdev.scene.shop;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.view.View;

public class PreviewItemBinder extends SceneItemHolder {

	public String title;

	@Override
	public void bindItem(Context context, SceneItem scene, boolean logoStyleEnable) {
		SceneLogger.log("TopMenuPreviewItemViewCarrier", "dispatchViewByScene : scene : name-->" + scene.sceneName + ", type-->" + scene.sceneType + ", state-->"
				+ scene.state + ", downloaded-->" + scene.downloaded + ", downloadProgress-->" + scene.downloadProgress);
		String sceneName = scene.sceneName;
		int downloadProgress = scene.downloadProgress;
		DownloadState state = scene.state;
		SceneType sceneType = scene.sceneType;

		countText.setText(sceneName);
		// The percentage becomes a fraction, so 45 gives 0.45f.
		progressBar.setProgress((float) downloadProgress * 0.01f);

		switch (sceneType) {
		case LOCAL:
			thumbnail.setVisibility(View.VISIBLE);
			infoLayer.setVisibility(View.INVISIBLE);
			overlay.setVisibility(scene.selected ? View.VISIBLE : View.INVISIBLE);
			// The play icon shows only when logo style is on, for an unselected scene whose id is
			// not "-1".
			if (logoStyleEnable && (!scene.selected) && (!"-1".equals(scene.sceneId))) {
				playIcon.setVisibility(View.VISIBLE);
			} else {
				playIcon.setVisibility(View.INVISIBLE);
			}
			break;
		case ONLINE:
			thumbnail.setVisibility(View.VISIBLE);
			overlay.setVisibility(View.INVISIBLE);
			playIcon.setVisibility(View.INVISIBLE);

			infoLayer.setVisibility(View.VISIBLE);
			nameText.setVisibility(View.VISIBLE);

			// downloaded becomes true once SceneDownloadManager starts the service; until then the
			// row always offers download.
			if (scene.downloaded) {
				switch (state) {
				case READY:
					progressBar.setVisibility(View.INVISIBLE);
					nameText.setText(context.getResources().getString(R.string.scene_main_item_download));
					break;
				case DOWNLOADING:
					progressBar.setVisibility(View.VISIBLE);
					// Reaching 100 while still downloading shows the install label instead of
					// "100%".
					if (downloadProgress == 100) {
						nameText.setText(context.getResources().getString(R.string.scene_main_item_install));
					} else {
						nameText.setText(downloadProgress + "%");
					}
					break;
				case PAUSE:
					progressBar.setVisibility(View.VISIBLE);
					// A paused row shows, for example, "40%(" plus the stop label plus ")", unless
					// it is at 100.
					if (downloadProgress == 100)
						nameText.setText(context.getResources().getString(R.string.scene_main_item_install));
					else
						nameText.setText(downloadProgress + "%" + "(" + context.getResources().getString(R.string.local_manager_list_item_status_stop) + ")");
					break;
				case COMPLETED:
					progressBar.setVisibility(View.VISIBLE);
					nameText.setText(context.getResources().getString(R.string.scene_main_item_install));
					break;
				}

			} else {
				progressBar.setVisibility(View.INVISIBLE);
				nameText.setText(context.getResources().getString(R.string.scene_main_item_download));
			}

			break;
		case MANAGER:
			thumbnail.setVisibility(View.INVISIBLE);
			infoLayer.setVisibility(View.INVISIBLE);
			overlay.setVisibility(View.INVISIBLE);
			playIcon.setVisibility(View.INVISIBLE);
			break;
		}
	}
}
