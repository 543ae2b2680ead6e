package com.nd.hilauncherdev.framework;

import android.view.View;

/**
 * 刷新按钮的回调
 */
public interface RefreshCallback {
	/**
	 * 点击刷新按钮事件接口
	 * @param view 被点击的刷新按钮
	 */
	void onRefresh(View view);
}
