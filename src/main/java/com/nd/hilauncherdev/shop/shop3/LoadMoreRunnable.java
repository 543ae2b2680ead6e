/*
 * Background step that asks for the day before currentDate, clearing hasMore so the handler treats
 * the result as an appended day and clearing autoRefresh so scrolling cannot start another request
 * meanwhile.
 */
package com.nd.hilauncherdev.shop.shop3;

class LoadMoreRunnable implements Runnable {

	final DailyRecommendScrollListener listener;

	LoadMoreRunnable(DailyRecommendScrollListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.adapter.owner.hasMore = false;
		listener.adapter.owner.autoRefresh = false;
		listener.adapter.owner.requestDay(listener.adapter.owner.previousDay(
				listener.adapter.owner.currentDate));
	}
}
