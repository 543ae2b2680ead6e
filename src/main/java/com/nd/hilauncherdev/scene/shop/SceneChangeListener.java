package com.nd.hilauncherdev.scene.shop;

/**
 * Callback asking an implementer to refresh its scene list.
 */
public interface SceneChangeListener {
	/**
	 * 刷新列表
	 */
	public void onRefresh();
}
