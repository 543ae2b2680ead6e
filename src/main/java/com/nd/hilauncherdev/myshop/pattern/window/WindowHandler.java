/*
 * Applies loading results on the handler's thread. Codes 3 and 4 switch to the no-SD-card or
 * network-failure view. Code 1 carries an [items, pageInfo] array from handlePageResult. Code 2
 * carries the local list from LoadPatternsTask.
 */
package com.nd.hilauncherdev.myshop.pattern.window;

import android.os.Handler;
import android.os.Message;

import com.nd.hilauncherdev.myshop.pattern.online.PageInfo;

import java.util.List;

class WindowHandler extends Handler {

	final PatternWindow window;

	WindowHandler(PatternWindow window) {
		this.window = window;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		// 网络异常
		case 4:
			this.window.setLoadState(PatternLoadState.NETWORK_FAILURE);
			break;

		// 无SD卡
		case 3:
			this.window.setLoadState(PatternLoadState.NO_SDCARD);
			break;

		// 在线数据加载完成
		case 1:

			// Shows the grid before the items are added, even when the page turns out empty.
			this.window.setLoadState(PatternLoadState.SUEECSS);

			Object[] objects = (Object[]) msg.obj;

			if (objects != null) {
				List items = (List) objects[0];
				PageInfo pageInfo = (PageInfo) objects[1];

				this.window.onPatternsLoaded(items, pageInfo);

				// Receives the PageInfo as posted, which may be null, not the empty substitute
				// onPatternsLoaded uses.
				if (this.window.pageListener != null) {
					this.window.pageListener.onPageInfoLoaded(pageInfo);
				}
			}
			break;

		// 追加本地模块
		case 2:
			List lastItems = (List) msg.obj;

			// A null or empty local list, as on a first load, leaves the current status view in
			// place.
			if (lastItems != null && lastItems.size() > 0) {
				this.window.setLoadState(PatternLoadState.SUEECSS);

				this.window.appendPatterns(lastItems);
			}
			break;

		default:
			break;
		}
	}
}
