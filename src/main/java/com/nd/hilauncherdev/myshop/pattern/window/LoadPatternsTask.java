/*
 * First loading step of the window. It reads the installed patterns and removes cached ONLINE
 * entries that duplicate them. If no "more" entry is cached yet, it appends one. It then posts the
 * local list to the UI as message 2 and goes straight on to fetch the first online page.
 */
package com.nd.hilauncherdev.myshop.pattern.window;

import com.nd.hilauncherdev.myshop.pattern.PatternCache;
import com.nd.hilauncherdev.myshop.pattern.PatternInfo;
import com.nd.hilauncherdev.myshop.pattern.PatternLocation;
import com.nd.hilauncherdev.myshop.pattern.helper.PatternHelper;

import java.util.List;

class LoadPatternsTask implements Runnable {

	final PatternWindow window;

	LoadPatternsTask(PatternWindow window) {
		this.window = window;
	}

	@Override
	public void run() {
		List list = this.window.readStoredPatterns();

		// With no installed pattern found, firstLoad stays true. loadPatternPage then checks
		// storage and network, and the null or empty list sent as message 2 is ignored by
		// WindowHandler.
		this.window.firstLoad = list == null || list.size() <= 0;

		if (!this.window.firstLoad) {

			// 遍历本地模块
			for (int i = 0; i < list.size(); i++) {
				PatternInfo pi = (PatternInfo) list.get(i);
				// Dropping the ONLINE copy means the installed entry is the one kept for that
				// package.
				if (PatternCache.getInstance().containsPattern(
						pi.packageName, PatternLocation.ONLINE, null)) {

					// 移除重复的线上模块
					PatternCache.getInstance().removePattern(pi.packageName,
							PatternLocation.ONLINE, null);
				}
			}

			// “更多模块”是否存在，不存在则新建
			if (!PatternCache.getInstance().containsMorePattern()) {
				list.add(PatternHelper.createMorePattern());

				// Tells onPatternsLoaded not to append a second "more" entry.
				this.window.moreAdded = true;
			}
		}

		// 追加本地模块
		this.window.postMessage(2, list);
		// Reads the window's pageIndex and pageLimit as they are now, which is 1 and 6 after
		// initData.
		this.window.loadPatternPage(this.window.pageIndex,
				this.window.pageLimit);
	}
}
