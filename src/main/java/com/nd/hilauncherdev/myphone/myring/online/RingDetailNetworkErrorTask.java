/*
 * Switches the detail screen to its network error state: it hides the wait, list, error and
 * wait-layout views, shows netErrorView and shows a network problem toast. It changes views, so it
 * must run on the UI thread.
 */
package com.nd.hilauncherdev.myphone.myring.online;

import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.mytheme.remote.ToastUtils;

class RingDetailNetworkErrorTask implements Runnable {
	final RingDetailActivity activity;

	RingDetailNetworkErrorTask(RingDetailActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.waitView.setVisibility(View.GONE);
		activity.detailList.setVisibility(View.GONE);
		activity.errorView.setVisibility(View.GONE);
		activity.netErrorView.setVisibility(View.VISIBLE);
		activity.waitLayout.setVisibility(View.GONE);
		ToastUtils.show(activity, R.string.theme_wallpaper_txt_network_problem);

	}
}
