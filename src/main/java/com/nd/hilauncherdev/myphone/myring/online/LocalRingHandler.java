/*
 * Handles LocalRingView messages on the handler's thread. After a load, message 1000 either puts
 * ringItems into the playback state and shows the list, or shows the no-data view. After a delete,
 * message 1001 shows a success toast and shifts the adapter's selected and playing positions to
 * fit the shorter list. Every code except 1003 then broadcasts the online refresh action, closes a
 * showing progress dialog and updates the empty view.
 */
package com.nd.hilauncherdev.myphone.myring.online;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;

class LocalRingHandler extends Handler {
	final LocalRingView localRingView;

	LocalRingHandler(LocalRingView localRingView) {
		this.localRingView = localRingView;
	}

	public void handleMessage(Message msg) {
		if (msg.what == 1000) {
			this.localRingView.loadingView.setVisibility(View.GONE);
			if ((this.localRingView.ringItems != null)
					&& (this.localRingView.ringItems.size() > 0)) {
				this.localRingView.ringPlaybackState.clear();
				this.localRingView.ringPlaybackState
						.setItems(this.localRingView.ringItems);
				LocalRingView.ringAdapter.notifyDataSetChanged();
				this.localRingView.noDataView.setVisibility(View.GONE);
				this.localRingView.ringListView
						.setVisibility(View.VISIBLE);
			} else {
				this.localRingView.noDataView.setVisibility(View.VISIBLE);
			}
		} else if (msg.what == 1001) {
			Toast.makeText(
					this.localRingView.context,
					this.localRingView.context
							.getString(R.string.myphone_delete_success),
					Toast.LENGTH_LONG).show();
			// Positions are adjusted only while the player's source is this view's playback state.
			int currentIndex = this.localRingView.ringPlaybackState.getIndex();
			if (this.localRingView.playerController.getSource() == this.localRingView.ringPlaybackState) {
				// An index of -1 resets the player and clears both adapter positions.
				if (currentIndex == -1) {
					this.localRingView.playerController.reset();
					LocalRingView.ringAdapter.selectedPosition = -1;
					LocalRingView.ringAdapter.playingPosition = -1;
				} else if (currentIndex == LocalRingView.selectedPosition) {
					if (this.localRingView.playerController.isPlaying()) {
						this.localRingView.playerController.reset();
						this.localRingView.playerController.playIndex(LocalRingView.selectedPosition);
					}
				} else if (currentIndex > LocalRingView.selectedPosition) {
					LocalRingView.ringAdapter.selectedPosition -= 1;
					if (this.localRingView.playerController.isPlaying()) {
						LocalRingView.ringAdapter.playingPosition -= 1;
					}
				}
			}
			LocalRingView.ringAdapter.notifyDataSetChanged();
		}
		// This is a separate if, so 1000 and 1001 also reach the else and send the broadcast.
		if (msg.what == 1003) {
			LocalRingView.ringAdapter.notifyDataSetChanged();
		} else {
			Intent intent = new Intent();
			intent.setAction("com.nd.android.pandahome.refresh.online");
			this.localRingView.context.sendBroadcast(intent);
			if ((this.localRingView.progressDialog != null)
					&& (this.localRingView.progressDialog.isShowing())) {
				this.localRingView.progressDialog.dismiss();
			}
			this.localRingView.updateEmptyView();
		}
	}
}
