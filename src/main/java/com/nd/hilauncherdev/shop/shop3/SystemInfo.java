/*
 * Runs when the author's theme list fails to load, hiding that list's progress view and showing
 * the network-error toast in the list's context.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.shop.util.ToastUtils;

/**
 * 作者主题列表载入失败: 收起进度, 提示网络错误
 */
class SystemInfo implements Runnable {

	final ThemeShopV2ForAuthorPageList authorPageList;

	SystemInfo(ThemeShopV2ForAuthorPageList authorPageList) {
		this.authorPageList = authorPageList;
	}

	@Override
	public void run() {
		authorPageList.progressView.setVisibility(View.GONE);
		ToastUtils.show(authorPageList.context, R.string.shopwp3_network_error);
	}
}
