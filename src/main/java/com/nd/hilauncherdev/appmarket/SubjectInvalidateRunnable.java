/*
 * Refreshes the detail list when activity.loaded is false, and redraws backView in every case.
 */
package com.nd.hilauncherdev.appmarket;

class SubjectInvalidateRunnable implements Runnable {
	final SubjectRefreshRunnable parent;

	SubjectInvalidateRunnable(SubjectRefreshRunnable parent) {
		this.parent = parent;
	}

	public void run() {
		// 更新列表中相关应用的状态信息
		if (!parent.activity.loaded) {
			parent.activity.adapter.notifyDataSetChanged();
		}
		parent.activity.backView.invalidate();
	}
}
