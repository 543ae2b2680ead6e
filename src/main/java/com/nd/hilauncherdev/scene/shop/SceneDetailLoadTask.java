/*
 * Background job that fills the detail activity's scene item with the given id, detail URL and
 * status cache path, then resolves a local path from the URL. It fetches the scene JSON from that
 * path and, if parsing succeeds, tells the activity to prepare and notify. Any exception is logged
 * and the activity is told to fail and exit.
 */
package com.nd.hilauncherdev.scene.shop;

import com.nd.hilauncherdev.kitset.util.StringUtils;

import org.json.JSONObject;

/**
 * 场景详情加载线程 Load scene detail data
 */
class SceneDetailLoadTask implements Runnable {

	/**
	 * SceneShopDetailActivity对象引用
	 */
	final SceneShopDetailActivity activity;

	/**
	 * 场景id
	 */
	String sceneId = "";

	/**
	 * 场景详情页面链接url
	 */
	String detailUrl = "";

	public SceneDetailLoadTask(SceneShopDetailActivity activity, String sceneId,
			String detailUrl) {
		super();
		this.activity = activity;
		this.sceneId = sceneId;
		this.detailUrl = detailUrl;
	}

	public void run() {

		try {
			activity.sceneItem.sceneId = sceneId;
			activity.sceneItem.detailUrl = detailUrl;
			activity.sceneItem.cachePath = SceneOperator.getInstance()
					.getSceneStatusUrl(detailUrl);
			// scene detail data url
			activity.localPath = activity.resolveLocalPath(detailUrl);
			SceneLogger.log("SceneShopDetailActivity",
					"Online scene detail request url-->"
							+ activity.localPath);
			// An empty resolved path, a null JSON or a failed parse ends the task without calling
			// failAndExit.
			if (!StringUtils.isEmpty(activity.localPath)) {
				final JSONObject json = SceneOperator.getInstance().requestSceneJson(
							activity.localPath);
				if (json != null && activity.parseDetail(json)) {
					activity.prepareAndNotify();
				}
			}
		} catch (Exception e) {
			SceneLogger.logError("SceneShopDetailActivity", "Request online scene detail failure-->", e);
			activity.failAndExit();
		}
	}
}
