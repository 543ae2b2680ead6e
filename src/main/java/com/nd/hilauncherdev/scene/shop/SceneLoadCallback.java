package com.nd.hilauncherdev.scene.shop;

import com.nd.hilauncherdev.scene.Scene;

/**
 * 加载皮肤的回调
 *
 */
public interface SceneLoadCallback {
	
	/**
	 * 加载开始 
	 */
	public void onLoadStart(Scene scene);
	
	/**
	 * 加载完成
	 * @param scene
	 */
	public void onLoadFinished(Scene scene);
	
	/**
	 * 异常发生
	 */
	public void onLoadError(Scene scene, SceneErrorType error);
}
