/*
 * Relays download broadcasts to the scene detail page, handling only intents whose "sceneId" extra
 * is non-empty and equals the id of the activity's current scene. The integer "state" extra picks
 * the activity callback. States 1 and 3 update progress, 2 either completes or resets depending on
 * the "installed" extra, 4 resets, and 5 marks the download paused.
 */
package com.nd.hilauncherdev.scene.shop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * 场景详情页面场景下载状态广播接收器 Receives scene download states from downloading thread
 */
class DetailDownloadReceiver extends BroadcastReceiver {

	/**
	 * SceneShopDetailActivity对象引用
	 */
	final SceneShopDetailActivity activity;

	/**
	 * 构造方法
	 * 
	 * @param activity
	 */
	DetailDownloadReceiver(SceneShopDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String sceneId = intent.getStringExtra("sceneId");
		// equals is called on the activity's scene id, so that field must not be null; broadcasts
		// for any other scene are dropped.
		if (!TextUtils.isEmpty(sceneId)
				&& activity.sceneItem.sceneId.equals(sceneId)) {
			// A missing "state" extra yields -1 and the intent is ignored; values outside 1 to 5
			// fall through the switch unhandled.
			final int state = intent.getIntExtra("state", -1);
			if (state != -1) {
				switch (state) {
					case 1:
						// A start is reported as progress 0, so the bar restarts before any state
						// 3 progress arrives.
						activity.updateDownloadProgress(0);
						SceneLogger.log("SceneShopDetailActivity",
								"scene download start");
						break;
					case 2:
						// State 2 with "installed" false means the file arrived but is not
						// unpacked yet, so the page returns to ready instead of completing.
						boolean installed = intent.getBooleanExtra("installed", false);
						if (installed) {
							// 解压缩完成
							// Scene unzip complete
							String _sceneId = intent.getStringExtra("sceneId");
							String _themeId = intent.getStringExtra("themeId");
							String filePath = intent.getStringExtra("filePath");
							String scenePath = intent.getStringExtra("installPath");
							activity.onDownloadComplete(_sceneId, _themeId, filePath, scenePath);
							SceneLogger.log("SceneShopDetailActivity",
									"scene download completed, scene installed-->" + activity.hasResult + ", filePath-->"
											+ filePath + ", scenePath-->" + scenePath);
						} else {
							// 下载完成，准备解压缩
							// Download complete, ready to unzip
							activity.resetToReady();
						}
						break;
					case 4:
						activity.resetToReady();
						SceneLogger.log("SceneShopDetailActivity",
								"scene download failure");
						break;
					case 3:
						// A missing "progress" extra passes -1 on to updateDownloadProgress.
						int progress = intent.getIntExtra("progress", -1);
						activity.updateDownloadProgress(progress);
						SceneLogger.log("SceneShopDetailActivity",
								"scene downloading progress-->" + progress);
						break;
					case 5:
						activity.markPaused();
						SceneLogger.log("SceneShopDetailActivity",
								"scene download pause");
						break;
				}
			}
		}
	}
}
