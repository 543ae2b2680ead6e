/*
 * Caches the views of one download row so getView can reuse an inflated row without repeating
 * findViewById lookups.
 */
package com.nd.hilauncherdev.myphone.myring.online;

import android.widget.ProgressBar;
import android.widget.TextView;

class DownloadItemHolder {
	final DownloadListAdapter adapter;
	public TextView titleView;
	public TextView singerView;
	public TextView sizeView;
	public TextView actionButton;
	public ProgressBar progressBar;

	DownloadItemHolder(DownloadListAdapter downloadListAdapter) {
		adapter = downloadListAdapter;
	}
}
