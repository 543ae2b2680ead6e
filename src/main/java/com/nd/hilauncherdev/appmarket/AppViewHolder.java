/*
 * Caches one list row's child views so a recycled row can be rebound without repeating
 * findViewById; stars holds the five star image views in order.
 */
package com.nd.hilauncherdev.appmarket;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 数据项持有者
 */
class AppViewHolder {
	final AppListAdapter adapter;
	public ImageView icon;
	public TextView title;
	public TextView summary;
	public AppMarketDownloadingButton downloadButton;
	public View starsContainer;
	public TextView downloadCount;
	public View[] stars = null;

	AppViewHolder(AppListAdapter adapter) {
		this.adapter = adapter;
	}
}
