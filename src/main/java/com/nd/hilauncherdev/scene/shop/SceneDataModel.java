package com.nd.hilauncherdev.scene.shop;

import android.text.TextUtils;
import android.util.SparseArray;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.scene.Scene;
import com.nd.hilauncherdev.scene.SceneManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 场景数据模型类 Simple model of scene shop module
 */
public class SceneDataModel {
	
	/**
	 * SceneDataModel对象
	 */
	private static SceneDataModel instance;

	/**
	 * 网上可下载场景
	 */
	private ArrayList onlineScenes = new ArrayList();

	/**
	 * 本地已安装场景
	 */
	private ArrayList localScenes = new ArrayList();

	/**
	 * 下载场景
	 */
	private ArrayList downloadScenes = new ArrayList();

	/**
	 * Constructor.
	 */
	private SceneDataModel() {
		
	}

	/**
	 * This throws if list is null.
	 */
	private int sizeOf(List list) {
		return list.size();
	}

	/**
	 * This returns the first match or -1. sceneId must be non-null on every item, because equals
	 * is called on it.
	 */
	private int indexOfScene(List list, String sceneId) {
		for (int i = 0; i < list.size(); i++) {
			SceneItem si = (SceneItem) list.get(i);
			if (si.sceneId.equals(sceneId))
				return i;
		}
		return -1;
	}

	private SceneItem findScene(ArrayList list, String sceneId) {
		for (int i = 0; i < list.size(); i++) {
			SceneItem si = (SceneItem) list.get(i);
			if (si.sceneId.equals(sceneId))
				return si;
		}
		return null;
	}

	private SceneItem getSceneAt(List list, int index) {
		// An out-of-range index, including any index into an empty list, gives null instead of
		// throwing.
		if (index < 0 || index > list.size() - 1)
			return null;
		else
			return (SceneItem) list.get(index);
	}

	/**
	 * 获取SceneDataModel对象
	 * 
	 * Get instance of scene data model
	 * 
	 * @return
	 */
	public static SceneDataModel getInstance() {
		if (instance == null) {
			instance = new SceneDataModel();
			// load runs inside the first getInstance call, so the default scene is added before
			// any caller sees the model.
			instance.load();
		}
		return instance;
	}

	private void addOrReplace(ArrayList list, SceneItem scene) {

		// Items are matched by sceneId only. A replacement goes to the end of the list, so callers
		// re-sort when order matters.
		SceneItem _scene = findScene(list, scene.sceneId);
		if (_scene != null) {
			list.remove(_scene);
		}
		list.add(scene);
	}

	/**
	 * Exactly the matching ids end up selected and all others are cleared. An unknown id deselects
	 * everything.
	 */
	private void markSelected(ArrayList list, String sceneId) {

		for (int i = 0; i < list.size(); i++) {
			SceneItem scene = (SceneItem) list.get(i);
			if (scene != null) {
				if (scene.sceneId.equals(sceneId)) {
					scene.selected = true;
				} else {
					scene.selected = false;
				}
			}
		}
	}

	private void removeScene(ArrayList list, String sceneId) {

		for (int i = 0; i < list.size(); i++) {
			SceneItem scene = (SceneItem) list.get(i);
			if (scene != null && scene.sceneId.equals(sceneId)) {
				list.remove(scene);
				// Only the first match is removed. addOrReplace keeps ids unique in lists built
				// through it.
				return;
			}
		}
	}

	/**
	 * This is true only when an online item with this id already has identical url, name and
	 * thumbnail. Any difference replaces it.
	 */
	private boolean isSameScene(String sceneId, String detailUrl,
			String sceneName, String thumbnailPath) {

		SceneItem oldSceneItem = getOnlineSceneById(sceneId);
		return oldSceneItem != null && oldSceneItem.detailUrl.equals(detailUrl)
				&& oldSceneItem.sceneName.equals(sceneName)
				&& oldSceneItem.thumbnailPath.equals(thumbnailPath);
	}

	private void load() {

		// Load local scenes
		SceneItem si = SceneOperator.getInstance().createDefaultSceneInfo();
		addLocalScene(si);
		SceneOperator.getInstance().addExistedLocalScenes();
	}

	/**
	 * Get online scene item
	 * 
	 * @param index
	 * @return
	 */
	public SceneItem getOnlineScene(int index) {

		if (index >= 0 && index < onlineScenes.size()) {
			return (SceneItem) onlineScenes.get(index);
		}
		return null;
	}

	/**
	 * Get local scene item by specified id
	 * 
	 * @param sceneId
	 * @return
	 */
	public SceneItem getLocalSceneById(String sceneId) {

		return findScene(localScenes, sceneId);
	}

	/**
	 * Update local scene item
	 * 
	 * @param scene
	 */
	public void updateScene(Scene scene) {

		if (scene != null)
			addLocalSceneData(scene.sceneId, scene.sceneName, scene.themeId, scene.path);
	}

	/**
	 * Add scene for this model
	 * 
	 * @param scene
	 */
	public void addOnlineScene(SceneItem scene) {

		addOrReplace(onlineScenes, scene);
		SceneSorter.getInstance().sort(onlineScenes, SceneSource.ONLINE);
	}

	/**
	 * Update scene download progress and state
	 * 
	 * @param sceneId
	 * @param progress
	 */
	public void updateProgress(String sceneId, int progress) {

		SceneItem scene = getOnlineSceneById(sceneId);
		if (scene != null) {
			scene.downloadProgress = progress;
			// Exactly 100 counts as finished. Other values, including -1 from a missing extra,
			// mark the item as downloading.
			if (progress == 100) {
				scene.state = DownloadState.COMPLETED;
			} else {
				scene.state = DownloadState.DOWNLOADING;
			}
		}
	}

	/**
	 * Update scene download state
	 * 
	 * @param sceneId
	 * @param state
	 */
	public void updateState(String sceneId, DownloadState state) {

		SceneItem scene = getOnlineSceneById(sceneId);
		if (scene != null) {
			scene.state = state;
			switch (state) {
				// States other than READY and COMPLETED change only the state field.
				case READY :
					scene.downloaded = false;
					scene.downloadProgress = 0;
					break;
				case COMPLETED :
					scene.downloadProgress = 100;
					break;
			}
		}
	}

	/**
	 * 将下载完成的场景加入本地列表展示
	 * 
	 * Convert online scene to local scene
	 * 
	 * @param sceneId
	 * @param themeId
	 * @param scenePath
	 */
	public void convertToLocal(String sceneId, String themeId,
			String scenePath) {

		// Id "-1" is the special value that isSceneAvailable treats as always available, and it is
		// never converted here.
		if (TextUtils.isEmpty(sceneId) || TextUtils.isEmpty(themeId)
				|| "-1".equals(sceneId))
			return;
		SceneItem scene = getOnlineSceneById(sceneId);
		if (scene != null) {
            // The name is read before resetScene runs, because the local copy is built under the
            // same id.
            String sceneName = scene.sceneName;
			resetScene(sceneId);
            // The online item stays in the online list, reset to ready. The local entry is added
            // alongside it.
            addLocalSceneData(sceneId, sceneName, themeId, scenePath);
			SceneLogger.log("SimpleSceneDataModel",
					"converSceneFromOnlineToLocal sceneId-->" + sceneId
							+ ", sceneName-->" + sceneName
							+ ", scenePath-->" + scenePath);
        }
	}

	/**
	 * To add scene for scene data model
	 * 
	 * @param sceneId
	 * @param detailUrl
	 * @param sceneName
	 * @param thumbnailPath
	 */
	public void addOnlineSceneData(String sceneId, String detailUrl, String sceneName,
			String thumbnailPath) {

		// Unchanged entries are skipped, so repeated page loads keep existing download state.
		if (!isSameScene(sceneId, detailUrl, sceneName, thumbnailPath)) {
			final SceneItem scene = new SceneItem();
			scene.sceneType = SceneType.ONLINE;
			scene.sceneId = sceneId;
			scene.detailUrl = detailUrl;
			scene.sceneName = sceneName;
			scene.thumbnailPath = thumbnailPath;
			scene.cachePath = SceneOperator.getInstance()
					.getSceneStatusUrl(detailUrl);
			scene.downloaded = false;
			scene.state = DownloadState.READY;
			addOnlineScene(scene);
		}
	}

	/**
	 * Get online scene item by specified id
	 * 
	 * @param sceneId
	 * @return
	 */
	public SceneItem getOnlineSceneById(String sceneId) {

		return findScene(onlineScenes, sceneId);
	}

	/**
	 * Add a local scene
	 * 
	 * @param sceneId
	 * @param sceneName
	 * @param localPath
	 * @param path
	 */
	public void addLocalSceneData(String sceneId, String sceneName, String localPath, String path) {
		SceneItem si = new SceneItem();
		si.sceneType = SceneType.LOCAL;
		si.sceneId = sceneId;
		si.localPath = localPath;
		si.sceneName = sceneName;
		si.selected = false;
		si.downloadProgress = 0;
		// 额外添加缩略图和预览图路径
		boolean isSlash = path.endsWith("/");
		si.thumbnailPath = isSlash ? path + "res/drawable/thumbnail.b"
				: path + "/" + "res/drawable/thumbnail.b";
		// si is always new here, so this branch always creates the array.
		if (si.previewPaths == null) {
			si.previewPaths = new SparseArray<String>();
		} else {
			si.previewPaths.clear();
		}
		// This produces exactly three previews, keyed 0 to 2. Example: "/x" gives
		// "/x/res/drawable/preview0.b".
		for (int i = 0; i < 3; i++) {
			String pre = String.format("res/drawable/preview%s.b", Integer.valueOf(i));
			String previewPath = isSlash ? path + pre :
					path + "/" + pre;
			si.previewPaths.append(i, previewPath);
		}
		addLocalScene(si);
	}

	/**
	 * Get localScenes
	 * 
	 * @return
	 */
	public ArrayList getLocalScenes() {

		return localScenes;
	}

	/**
	 * Add scene for this model
	 * 
	 * @param scene
	 */
	public void addLocalScene(SceneItem scene) {
		addOrReplace(localScenes, scene);
	}

	/**
	 * @return SceneDataModel#onlineScenes
	 */
	public ArrayList getOnlineScenes() {

		return onlineScenes;
	}

	/**
	 * Add download list
	 * 
	 * @param scene
	 */
	public void addDownloadScene(SceneItem scene) {

		// Unlike the other lists, this one is not de-duplicated, so the same scene may be added
		// twice.
		downloadScenes.add(scene);
		SceneSorter.getInstance().sort(downloadScenes, SceneSource.ONLINE);
	}

	/**
	 * Whether scene is available in local scene list
	 * 
	 * @param selectedSceneId
     *            Selected scene id
	 * @return true means available, otherwise, means not available
	 */
	public boolean isSceneAvailable(String selectedSceneId) {

		// "-1" is checked before emptiness and counts as available even though it is never in the
		// list.
		if ("-1".equals(selectedSceneId))
			return true;
		if (TextUtils.isEmpty(selectedSceneId))
			return false;
		SceneItem _scene = getLocalSceneById(selectedSceneId);
		return _scene != null;
	}

	/**
	 * Get online scenes amount
	 * 
	 * @return
	 */
	public int getOnlineCount() {
		return sizeOf(onlineScenes);
	}

	/**
	 * Whether scene is in the installed scene list of the scene manager
	 */
	public boolean isSceneInstalled(String sceneId) {

		if ("-1".equals(sceneId))
			return true;
		if (TextUtils.isEmpty(sceneId))
			return false;
		// This queries the scene manager directly, so the result can differ from the cached
		// localScenes.
		List localScenes = SceneManager.getInstance(ThemeStorage.getThemeContext())
				.loadLocalSceneList();
		if (localScenes != null) {
			for (int i = 0; i < localScenes.size(); i++) {
				Scene scene = (Scene) localScenes.get(i);
				if (scene.sceneId.equals(sceneId))
					return true;
			}
		}
		return false;
	}

	/**
	 * Mark the current scene as selected in the local scene list
	 */
	public void reloadLocalScenes() {

		// This only updates selection flags. It does not rebuild the local list.
		String sceneId = SceneManager
				.getInstance(ThemeStorage.getThemeContext()).getCurrentSceneId();
		selectScene(sceneId);
	}

	/**
	 * Mark the specified scene as selected in the local scene list
	 * 
	 * @param sceneId
     *            Selected scene id
	 */
	public void selectScene(String sceneId) {
		markSelected(localScenes, sceneId);
	}

	/**
	 * clear download list 清除当前下载列表
	 */
	public void clearDownloads() {
		downloadScenes.clear();
	}

	/**
	 * remove local scene
	 * 
	 * @param sceneId
	 */
	public void removeLocalScene(String sceneId) {

		removeScene(localScenes, sceneId);
	}

	/**
	 * Reset scene by sceneId
	 * 
	 * @param sceneId
	 */
	public void resetScene(String sceneId) {

		SceneItem scene = getOnlineSceneById(sceneId);
		if (scene != null)
			scene.resetDownload();
	}

	/**
	 * Get download scene index
	 * 
	 * @param sceneId
	 * @return
	 */
	public int getDownloadIndex(String sceneId) {

		return indexOfScene(downloadScenes, sceneId);
	}

	/**
	 * Get download scene
	 * 
	 * @param index
	 * @return
	 */
	public SceneItem getDownloadScene(int index) {

		return getSceneAt(downloadScenes, index);
	}
}
