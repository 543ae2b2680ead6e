/*
 * Applies a daily list result posted as message 1 with the list and its day string. A non-empty
 * list is shown; an empty or null one shows the error layout or hides the footer, and lets that
 * day be requested again.
 */
package com.nd.hilauncherdev.shop.shop3;

import com.nd.android.pandahome.hd.R;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nd.hilauncherdev.shop.util.ToastUtils;

import java.util.ArrayList;

class DailyRecommendHandler extends Handler {

	final ThemeShopV2ForDailyRecomment dailyView;

	DailyRecommendHandler(
			ThemeShopV2ForDailyRecomment dailyView) {
		this.dailyView = dailyView;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				Object[] pairs = (Object[]) msg.obj;
				ArrayList dailyList = (ArrayList) pairs[0];
				if (dailyList != null && dailyList.size() > 0) {
					// hasMore is false after LoadMoreRunnable, so a successfully appended day
					// moves currentDate back one day.
					if (!dailyView.hasMore)
						dailyView.currentDate = dailyView.previousDay(dailyView.currentDate);
					String day = (String) pairs[1];
					dailyView.showDailyList(dailyList, day);
				} else {
					if (dailyView.hasMore) {
						dailyView.loading = true;
						dailyView.loadingLayout.setVisibility(View.GONE);
						dailyView.errorLayout.setVisibility(View.VISIBLE);
					} else {
						dailyView.emptyLayout.setVisibility(View.GONE);
					}
					String day = (String) pairs[1];
					dailyView.requestedDates.remove(day + "");
					ToastUtils.show(dailyView.context, R.string.network_unavailable);
				}
				// Re-enables the scroll-triggered loading that LoadMoreRunnable turned off.
				dailyView.autoRefresh = true;
				break;
			default:
				break;
		}
	}
}
