/*
 * Runs on the monitor view's handler after Top5LoadRunnable has filled topApps. It hides the
 * loading views, shows the detail scroll view, refreshes the traffic info and binds topApps to a
 * five-column grid. It reaches the view through two parentTask links.
 */
package com.nd.hilauncherdev.myphone.nettraffic.view;

import android.view.View;

class Top5UiUpdateRunnable implements Runnable {
	final Top5LoadRunnable parentTask;

	Top5UiUpdateRunnable(Top5LoadRunnable parentTask) {
		this.parentTask = parentTask;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		// loadingHolder and detailScrollView are null-checked but loadingView is not, so
		// loadingView must already be set when this runs.
		if (parentTask.parentTask.monitorView.loadingHolder != null) {
			parentTask.parentTask.monitorView.loadingHolder.setVisibility(View.GONE);
		}
		parentTask.parentTask.monitorView.loadingView.setVisibility(View.GONE);

		if (parentTask.parentTask.monitorView.detailScrollView != null) {
			parentTask.parentTask.monitorView.detailScrollView.setVisibility(View.VISIBLE);
		}

		parentTask.parentTask.monitorView.refreshTrafficInfo(0);

		// 更新流量使用前5的应用的显示
		parentTask.parentTask.monitorView.topAppGrid.setNumColumns(5);
		// The grid adapter, held in the field refreshTimer, is created once and reused, so later
		// loads only swap the items and notify.
		if (parentTask.parentTask.monitorView.refreshTimer == null) {
			parentTask.parentTask.monitorView.refreshTimer = new AppTrafficAdapter(parentTask.parentTask.monitorView);
			parentTask.parentTask.monitorView.topAppGrid.setAdapter(parentTask.parentTask.monitorView.refreshTimer);
		}

        parentTask.parentTask.monitorView.refreshTimer.setItems(parentTask.parentTask.monitorView.topApps);
		parentTask.parentTask.monitorView.refreshTimer.notifyDataSetChanged();

		// Exactly one of the grid and the no-data view is visible; INVISIBLE keeps the hidden
		// one's space in the layout.
		if (parentTask.parentTask.monitorView.topApps.size() > 0) {
			parentTask.parentTask.monitorView.topAppNoDataView.setVisibility(View.INVISIBLE);
			parentTask.parentTask.monitorView.topAppGrid.setVisibility(View.VISIBLE);
		}
		else {
			parentTask.parentTask.monitorView.topAppNoDataView.setVisibility(View.VISIBLE);
			parentTask.parentTask.monitorView.topAppGrid.setVisibility(View.INVISIBLE);
		}
	}
}
