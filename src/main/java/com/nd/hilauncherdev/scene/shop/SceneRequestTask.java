/*
 * Pool task that requests one scene page and reports start, success or failure to an
 * OnlineSceneListener from the pool thread.
 */
package com.nd.hilauncherdev.scene.shop;

import com.nd.hilauncherdev.kitset.util.StringUtils;

import org.json.JSONObject;

class SceneRequestTask implements Runnable {

	final OnlineSceneRequester owner;
	OnlineSceneListener listener;

	public SceneRequestTask(OnlineSceneRequester owner, OnlineSceneListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public void run() {
		try {
			listener.onRequestStart();
			String requestURL = owner.buildUrl();
			// An empty url ends the run after onRequestStart, with neither success nor failure
			// reported.
			if (StringUtils.isEmpty(requestURL))
				return;
			SceneLogger.log("OnlineSceneRequester", "requestURL-->" + requestURL);

			JSONObject rsJson = SceneOperator.getInstance().requestSceneJson(requestURL);
			if (rsJson == null) {
				listener.onFailure();
			} else {
				// parseResponse logs its own errors, so onSuccess follows even a partial parse.
				owner.parseResponse(rsJson, listener);
				listener.onSuccess();
			}

		} catch (Exception e) {
			SceneLogger.logError("OnlineSceneRequester", "Request online scene failure-->", e);
			listener.onFailure();
		}
	}
}
