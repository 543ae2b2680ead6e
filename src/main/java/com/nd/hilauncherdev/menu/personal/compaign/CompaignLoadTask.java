/*
 * Thread that loads the campaign list and banner images in run, then posts showResult to the
 * owner's handler, so the views change on the handler's thread and not on this one.
 */
package com.nd.hilauncherdev.menu.personal.compaign;

import android.view.View;

/**
 * Loads the campaign list and the banner images off the main thread, then shows them in the main
 * view: the banners in the sliding view, the other campaigns in the list. The list has a single
 * page, the first.
 */
class CompaignLoadTask extends Thread {
	final CompaignMainView owner;

	CompaignLoadTask(CompaignMainView owner, int page) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.loadActivityList();
		owner.loadBannerImages();
		owner.handler.post(new Runnable() {
			@Override
			public void run() {
				showResult();
			}
		});
	}

	final void showResult() {
		owner.primaryView.setVisibility(View.GONE);
		// The sliding adapter's list is cleared and refilled in place, so no old banners remain.
		owner.slidingAdapter.getItems().clear();
		owner.slidingAdapter.getItems().addAll(owner.bannerItems);
		owner.slidingView.refresh();
		owner.adapter.setItems(owner.listItems);
		owner.adapter.notifyDataSetChanged();
		// The empty view is only ever made visible here, never hidden, and only when both lists
		// are empty.
		if (owner.bannerItems.isEmpty() && owner.listItems.isEmpty()) {
			owner.emptyView.setVisibility(View.VISIBLE);
		}
	}
}
