/*
 * Fetches shop scene pages on the thread pool and feeds each item into the data model.
 * loadScenesPaged stores the page and its size. A SceneRequestTask then builds the url from them,
 * requests JSON and calls parseResponse. parseResponse adds the items, reports each one to the
 * listener and advances the page.
 */
package com.nd.hilauncherdev.scene.shop;

import com.nd.hilauncherdev.kitset.util.ThreadUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 仓库场景列表请求
 *
 */
public class OnlineSceneRequester {

	public static OnlineSceneRequester instance = null;

	private int page;
	private int pageSize;

	public static OnlineSceneRequester getInstance() {
		if (instance == null) {
			instance = new OnlineSceneRequester();
		}
		return instance;
	}

	private OnlineSceneRequester() {
		// Defaults are the first page and nine items per page.
		page = 1;
		pageSize = 9;
	}

	/**
	 * For example, an imgPrefix of "p/" and a thumb of "a.png" give the image url "p/a.png". A
	 * missing key throws and is only logged, so earlier items stay added and the page does not
	 * change.
	 */
	void parseResponse(JSONObject rsJson, OnlineSceneListener listener) {
		try {
			JSONObject rs = rsJson.getJSONObject("Result"); // get Result

			boolean atLastPage = rs.getBoolean("atLastPage");
			String imgPrefix = rs.getString("imgPrefix");
			JSONArray items = rs.getJSONArray("items");
			for (int i = 0; i < items.length(); i++) {
				JSONObject jsonObj = items.getJSONObject(i);
				String version = jsonObj.getString("identifier");
				String resId = jsonObj.getString("resId");
				String themeName = jsonObj.getString("resName");

				String thumb = jsonObj.getString("thumb");
				String imgUrl = imgPrefix + thumb;

				SceneDataModel.getInstance().addOnlineSceneData(version, resId, themeName, imgUrl);
				listener.onItemLoaded(version);

			}
			// Moved on only after every item has parsed, so the next buildUrl asks for the
			// following page.
			nextPage();
			SceneOperator.getInstance().broadcastReachLastPage(atLastPage);
		} catch (Exception e) {
			SceneLogger.logError("OnlineSceneRequester", "OnlineSceneRequester fillOnlineAdapter error-->", e);
		}
	}

	final String buildUrl() {
		return SceneOperator.getInstance().getSceneListUrl(this.page, this.pageSize);
	}

	public void loadScenes(OnlineSceneListener listener, int page) {
		int pageSize = 9;
		loadScenesPaged(listener, page, pageSize);
	}

	public void loadScenesPaged(OnlineSceneListener listener, int page, int pageSize) {
		this.page = page;
		this.pageSize = pageSize;
		SceneRequestTask task = new SceneRequestTask(this, listener);
		ThreadUtils.execute(task);
	}

	public synchronized void nextPage() {
		page++;
	}
}
