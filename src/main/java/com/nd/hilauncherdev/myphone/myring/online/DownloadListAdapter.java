/*
 * Adapts a list of DownloadState objects to a ListView, with one row per download. getView binds
 * the ring's name, singer and size. It reads progress from the live RingDownloader that the shared
 * task manager holds under the ring id, and falls back to the sizes stored on the item when no
 * task is registered. Each row's button gets a DownloadItemClickListener, whose pause or restart
 * behaviour depends on the label set here.
 */
package com.nd.hilauncherdev.myphone.myring.online;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.util.StorageUtil;
import com.nd.hilauncherdev.myphone.util.download.DownloadState;
import com.nd.hilauncherdev.myphone.util.download.RingDownloader;
import com.nd.hilauncherdev.myphone.util.download.TaskManager;

import java.util.Collections;
import java.util.List;

public class DownloadListAdapter extends BaseAdapter {

	/**
	 * The caller's list is kept by reference, so its changes show up on the next
	 * notifyDataSetChanged.
	 */
	private List items = null;

	public int selectedPosition = -1;
	
	/**
	 * Singleton task manager, also read by DownloadItemClickListener, keyed by ring id as a
	 * string.
	 */
	TaskManager downloadManager = TaskManager.getInstance();
	
	Context context;
	
	private LayoutInflater inflater;
	
	public DownloadListAdapter(List items, Context context) {
		Log.i("DownloadAdapter", "OnLineSongListAdapter");
		this.items = items;
		Collections.synchronizedList(this.items);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public DownloadState getDownloadItem(int position) {
		return (DownloadState) (this.items.get(position));
	}

	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int position) {
		return (Object) (getDownloadItem(position));
	}

	/**
	 * Row ids are plain positions, so they do not follow an item when the list changes.
	 */
	public long getItemId(int position) {
		return (long) position;
	}

	public View getView(int position, View convertView, final ViewGroup parent) {

		DownloadItemHolder holder;
		// Views are inflated and looked up only for a new row; a recycled row brings its holder
		// back through the view tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.myphone_ring_download_list,
					parent, false);
			holder = new DownloadItemHolder(this);
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.singerView = (TextView) convertView.findViewById(R.id.singer);
			holder.sizeView = (TextView) convertView.findViewById(R.id.size);

			holder.actionButton = (TextView) convertView
					.findViewById(R.id.downloadBtn);
			holder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.progressBar);
			convertView.setTag(holder);
		} else {
			holder = (DownloadItemHolder) convertView.getTag();
		}

		// Without available storage the download list cannot be shown
		if (!StorageUtil.isStorageAvailable()) {
			((Activity) context).finish();
			return convertView;
		}

		final DownloadState downloadItem = getDownloadItem(position);
		SpannableString sb = new SpannableString(downloadItem.getRing().getName());
		// The colour span covers the full name from index 0 to its length.
		sb.setSpan(
				new ForegroundColorSpan(Color.BLACK),
				0,
				downloadItem.getRing().getName().length(),
				33);
		holder.titleView.setText(sb);
		sb = new SpannableString(downloadItem.getRing().getSinger());
		sb.setSpan(
				new StyleSpan(2),
				0,
				downloadItem.getRing().getSinger().length(),
				33);
		holder.singerView.setText(sb);
		// A registered task means the download is active, so the button offers pause and progress
		// comes from the downloader's own state rather than the list item.
		if(downloadManager.containsTask(String.valueOf(downloadItem.getRing().getRingId()))){
			holder.actionButton.setText(context.getString(R.string.myphone_download_parse));
			
			RingDownloader downloader = (RingDownloader) downloadManager.getTask(
					String.valueOf(downloadItem
									.getRing().getRingId()));
			if (downloader != null) {
				// Sizes are cast to int because ProgressBar takes int max and progress values.
				int total = (int) downloader.getDownloadState().getRing()
						.getTotalSize();
				int current = (int) downloader.getDownloadState().getRing()
						.getDownloadedSize();
				// Progress is clamped so a complete or overshooting download shows a full bar:
				// with total 500 and downloaded 520, progress becomes 500.
				if (downloader.getDownloadState().getRing().getTotalSize() <= downloader
						.getDownloadState().getRing().getDownloadedSize()) {
					current = total;
				}
				holder.progressBar.setMax(total);
				holder.progressBar.setProgress(current);
			}
		}else{
			// With no task, the bar shows the stored partial progress and the button offers
			// restart.
			holder.progressBar.setMax((int) downloadItem.getRing().getTotalSize());
			holder.progressBar.setProgress((int) downloadItem.getRing().getDownloadedSize());
			holder.actionButton.setText(context.getString(R.string.myphone_download_restart));
		}

		
		holder.sizeView.setText(context.getString(R.string.myhone_wp_size)
				+ ":" + downloadItem.getRing().getSize());

		// A new listener is attached on every bind, so a recycled row's button acts on the item it
		// now shows.
		holder.actionButton.setOnClickListener(new DownloadItemClickListener(
				this, downloadItem));

		return convertView;
	}
}
