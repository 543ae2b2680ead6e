package com.nd.hilauncherdev.myphone.util;

import java.util.Map;

/**
 * 数据加载完成的回调
 */
public interface DataCallback {

	/**
	 * @param data 包名到大小(Long)的映射
	 */
	void onDataLoaded(Map data);
}
