/*
 * Mutable record for one scene in the shop, holding its identity, display text, paths and download
 * status. SceneDataModel, the comparators and the receivers read and write these public fields
 * directly. Online items are created READY with progress 0. Local items built by addLocalSceneData
 * also carry thumbnail and preview paths under the install directory.
 */
package com.nd.hilauncherdev.scene.shop;

import android.util.SparseArray;

import java.lang.ref.WeakReference;

/**
 * 场景对象属性 Scene item
 */
public class SceneItem {

	/**
	 * 场景唯一标识
	 */
	public String sceneId = "";

	/**
	 * 主题标识
	 */
	public String themeId = "";

	/**
	 * 场景名称
	 */
	public String sceneName = "";

	/**
	 * 主标题
	 */
	public String subtitle = "";

	/**
	 * 摘要描述
	 */
	public String summary = "";

	/**
	 * 文件包路径+名称(包含后缀)
	 */
	public String packagePath = "";

	/**
	 * 文件路径(来源的package路径)
	 */
	public String sourcePath = "";

	/**
	 * 排序
	 */
	public int order = -1;

	/**
	 * 场景类型
	 */
	public SceneType sceneType = SceneType.LOCAL;

	/**
	 * 大小 byte
	 */
	public long sizeBytes = 0l;

	/**
	 * 作者名称
	 */
	public String authorName = "";

	/**
	 * 热词
	 */
	public String tags = "";

	/**
	 * 场景数据缓存路径
	 */
	public String cachePath = "";

	/**
	 * 场景存储路径
	 */
	public String localPath = "";

	/**
	 * 场景详情页面链接
	 */
	public String detailUrl = "";

	/**
	 * 是否下载状态
	 */
	public boolean downloaded = false;

	/**
	 * 下载进度
	 */
	public int downloadProgress = 0;

	/**
	 * 下载状态
	 */
	public DownloadState state = DownloadState.READY;

	/**
	 * 是否选中
	 */
	public boolean selected = false;

	/**
     * 默认场景的缩略路径
     */
    public String thumbnailPath = "";
    
    /**
     * 本地场景的预览图路径
     */
    public SparseArray<String> previewPaths;

	/**
	 * WeakReference to a scene item view
	 */
	public WeakReference viewRef;

	/**
	 * Constructor
	 */
	public SceneItem() {

	}

	/**
	 * Every other field keeps its declared default, so sceneType stays LOCAL and previewPaths
	 * stays null.
	 */
	public SceneItem(String sceneId, String sceneName) {
		super();
        this.sceneId = sceneId;
		this.sceneName = sceneName;
	}

	/**
	 * 初始化下载状态
	 * 
	 * Reset downloadable state
	 */
	public void resetDownload() {

		// These three fields together make up the ready state; SceneDataModel.convertToLocal calls
		// this before adding the local copy of a downloaded scene.
		state = DownloadState.READY;
		downloadProgress = 0;
		downloaded = false;
	}

	@Override
	public String toString() {

		// Only identity, type and download fields go into the text; paths and previews are left
		// out.
		final StringBuilder builder = new StringBuilder();
		builder.append("sceneId : ");
		builder.append(sceneId);
		builder.append(", name : ");
		builder.append(sceneName);
		builder.append(", type : ");
		builder.append(sceneType);
		builder.append(", state : ");
		builder.append(state);
		builder.append(", downloaded-->");
		builder.append(downloaded);
		builder.append(", downloadProgress : ");
		builder.append(downloadProgress);
		return builder.toString();
	}
}
