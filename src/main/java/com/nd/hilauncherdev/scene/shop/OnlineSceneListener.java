package com.nd.hilauncherdev.scene.shop;

/**
 * 仓库场景列表监听
 *
 */
public interface OnlineSceneListener {

	/**
	 * 开始加载
	 */
	public void onRequestStart();

	/**
	 * 单个场景加载完成
	 */
	public void onItemLoaded(String sceneVersion);

	/**
	 * 加载成功
	 */
	public void onSuccess();

	/**
	 * 加载失败
	 */
	public void onFailure();
}
