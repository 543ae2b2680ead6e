/*
 * Handler that applies a loaded page of authors to the author list; it ignores every other message
 * code.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nd.hilauncherdev.shop.shop3.model.PageInfo;

import java.util.List;

/**
 * 作者主题列表的界面更新: 1 为载入的一页 {作者列表, 分页信息}
 */
class InitTask extends Handler {

	final ThemeShopV2ForAuthorPageList authorPageList;

	/**
	 * The no-argument Handler constructor binds to the creating thread's looper, so this must be
	 * built on the UI thread.
	 */
	InitTask(ThemeShopV2ForAuthorPageList authorPageList) {
		this.authorPageList = authorPageList;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			Object[] result = (Object[]) msg.obj;
			authorPageList.progressView.setVisibility(View.GONE);
			authorPageList.updateList((List) result[0], (PageInfo) result[1]);
		}
	}
}
