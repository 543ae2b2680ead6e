/*
 * Dialog button handler that walks every app of the activity's subject manager and passes each one
 * in state 2 or 6 to AppMarketUtils.handleDownloadedApp. It then refreshes the list and redraws
 * backView.
 */
package com.nd.hilauncherdev.appmarket;

import android.content.DialogInterface;

import java.util.Iterator;
import java.util.List;

class BatchActionListener implements DialogInterface.OnClickListener {
	final AppMarketSubjectDetailActivity activity;

	BatchActionListener(AppMarketSubjectDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		List downloadApps = activity.subjectManager
				.getApps();
		final Iterator iter = downloadApps.iterator();
		while (iter.hasNext()) {
			AppMarketItem app = (AppMarketItem) iter.next();
			if (app.getState() == 2 || app.getState() == 6) {
				AppMarketUtils.handleDownloadedApp(activity.context, app);
			}
		}

		// 更新列表中相关应用的状态信息
		activity.adapter.notifyDataSetChanged();
		// The refresh and redraw run once, after the whole loop, not per app.
		activity.backView.invalidate();
	}
}
