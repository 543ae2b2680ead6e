package com.nd.hilauncherdev.settings.assit.movedesk;

/**
 * 移动桌面图标的监听者拓展接口
 *
 */
public interface MoveDeskListener {
	
	/**
	 * 图标加载完毕
	 */
	public void onItemsLoaded();
	
	/**
	 * 布局加载完成
	 */
	public void onLayoutLoaded();
	
	/**
	 * cell加载完毕
	 */
	public void onCellsLoaded();
	
	/**
	 * 桌面移动完毕
	 */
	public void onMoveFinished();
}
