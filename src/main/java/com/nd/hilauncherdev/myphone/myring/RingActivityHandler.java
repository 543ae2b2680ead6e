/*
 * Handler that applies the results of the loader and delete tasks, switching on msg.what. Code 0
 * copies downloadedRings into the local list, 1 shows the media list, and -1 follows a delete.
 * Every branch then dismisses the progress dialog and refreshes the empty view.
 */
package com.nd.hilauncherdev.myphone.myring;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;

class RingActivityHandler extends Handler {
	
	final NdRingActivity activity;

	RingActivityHandler(NdRingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			// 更新已下载的文件
			activity.localRings.clear();
			activity.localRings.addAll(activity.downloadedRings);
			activity.ringCategories[0].reset();
			activity.ringCategories[0].setItems(activity.localRings);
			activity.listAdapters[0].notifyDataSetChanged();
			activity.localList.setVisibility(View.VISIBLE);
			activity.localErrorView.setVisibility(View.GONE);
			activity.localLoadingView.setVisibility(View.GONE);
			activity.needsRefresh = true;
		} else if (msg.what == 1) {
			activity.localList.setVisibility(View.VISIBLE);
			activity.otherList.setVisibility(View.VISIBLE);
			activity.otherErrorView.setVisibility(View.GONE);
			activity.listAdapters[1] = new SongListAdapter(activity.mediaRings, activity, activity.isMainMode);
			activity.otherList.setAdapter(activity.listAdapters[1]);
			activity.otherLoadingView.setVisibility(View.GONE);
			activity.localScanDone = true;
		} else if (msg.what == -1) {
			// 删除铃声成功后
			Toast.makeText(activity, activity.getString(R.string.myphone_delete_success), Toast.LENGTH_LONG).show();
			// index is category 0's current ring index after the delete; positions are adjusted
			// only while category 0 is the player's source.
			int index = activity.ringCategories[0].getIndex();
			if (activity.player.getSource() == activity.ringCategories[0]) {
				// -1 means no current ring remains, so playback and both highlight positions are
				// cleared.
				if (index == -1) {
					activity.player.reset();
					activity.listAdapters[0].selectedPosition = -1;
					activity.listAdapters[0].playingPosition = -1;
				} else if (index == activity.pendingPosition) {
					if (activity.player.isPlaying()) {
						activity.player.reset();
						activity.player.playIndex(activity.pendingPosition);
					}
				} else if (index > activity.pendingPosition) {
					activity.listAdapters[0].selectedPosition--;
					if (activity.player.isPlaying()) {
						activity.listAdapters[0].playingPosition--;
					}
				}
			}
			activity.listAdapters[0].notifyDataSetChanged();
		}
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		activity.updateEmptyView();
	}
}
