package com.nd.hilauncherdev.myphone.appmanager.ops;

/**
 * 软件大小加载监听
 */
public interface SizeLoadListener {
	
	/**
	 * 完成
	 */
	void onComplete();
	
	/**
	 * 失败
	 */
	void onFailure();
}
