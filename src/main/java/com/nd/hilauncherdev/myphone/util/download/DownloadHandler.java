/*
 * Reports the result of one ring download: RingDownloader2 posts what 1 after success and -1 after
 * failure. For each, this handler updates the owner's list row label and shows a toast, and on
 * success it also broadcasts. It reads the owner's itemHolder, context, intent and downloadState
 * directly.
 */
package com.nd.hilauncherdev.myphone.util.download;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.myring.online.RingListAdapter;

/**
 * Handler for download
 */
class DownloadHandler extends Handler {

	final RingDownloader2 owner;
	
	DownloadHandler(RingDownloader2 owner) {
		this.owner = owner;
	}
	
	@Override
	public void dispatchMessage(Message msg) {
		if (msg.what == 1) {
			// The label is changed only while the holder still maps to this ring's song id, so a
			// holder now showing another ring is left alone.
			if (owner.itemHolder != null && RingListAdapter.holderIds!=null && RingListAdapter.holderIds.get(owner.itemHolder)!=null && RingListAdapter.holderIds.get(owner.itemHolder) == owner.downloadState.getRing().getSongId()) {
				owner.itemHolder.dateView.setText(owner.context
						.getString(R.string.myphone_btn_setting));
				owner.itemHolder.dateView.invalidate();
			}
			// Reuses the owner's single intent, setting its action just before sending.
			owner.intent.setAction("com.nd.android.pandahome.newload.ring");
			owner.context.sendBroadcast(owner.intent);
			Toast.makeText(
					owner.context,
					owner.downloadState.getRing().getFileName()
							+ owner.context
									.getString(R.string.myphone_download_success),
					Toast.LENGTH_SHORT).show();
		} else if (msg.what == -1) {
			if (owner.itemHolder != null && RingListAdapter.holderIds!=null &&RingListAdapter.holderIds.get(owner.itemHolder)!=null && RingListAdapter.holderIds.get(owner.itemHolder) == owner.downloadState.getRing().getSongId()) {
				// On failure the label keeps the last reached progress, e.g. 30 of 120 shows
				// 25.0%.
				owner.itemHolder.dateView.setText(String.format("%.1f", owner.downloadState.getProgress() * 100) + "%");
				owner.itemHolder.dateView.invalidate();
			}
			Toast.makeText(
					owner.context,
					owner.downloadState.getRing().getFileName()
					+ owner.context
							.getString(R.string.myphone_download_fail),
					Toast.LENGTH_SHORT).show();
		}
	}
	
}
