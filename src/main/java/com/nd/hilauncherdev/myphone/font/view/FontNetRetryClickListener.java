/*
 * Any click calls reloadList on the FontNetView it was built with, and the clicked view is
 * ignored.
 */
package com.nd.hilauncherdev.myphone.font.view;

import android.view.View;

/**
 * 加载失败后点刷新: 重新加载在线字体列表
 */
class FontNetRetryClickListener implements View.OnClickListener {

	final FontNetView view;

	FontNetRetryClickListener(FontNetView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.reloadList();
	}
}
