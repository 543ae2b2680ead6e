/*
 * Refreshes the adapter's rows on the handler thread, but only while the activity's loaded flag is
 * false.
 */
package com.nd.hilauncherdev.appmarket;

class AdapterRefreshRunnable implements Runnable {
	final AdapterDownloadCallback parent;

	AdapterRefreshRunnable(AdapterDownloadCallback parent) {
		this.parent = parent;
	}

	public void run() {
		// 更新列表中相关应用的状态信息
		if (!parent.adapter.activity.loaded) {
			parent.adapter.notifyDataSetChanged();
		}
	}
}
