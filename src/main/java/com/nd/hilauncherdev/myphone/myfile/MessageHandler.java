/*
 * Updates MyFileMgsActivity's lists when a load finishes, switching on msg.what. Codes 3 and 4
 * take the same steps for the music album list and the video list. An empty list shows the empty
 * view and hides the edit box, and a non-empty list does the reverse. The list then goes to its
 * adapter, which is redrawn, and the progress bar is hidden. Code 1 only redraws the photo
 * category adapter, code 9 calls onMusicTabShown, and any other code is ignored.
 */
package com.nd.hilauncherdev.myphone.myfile;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class MessageHandler extends Handler {
	final MyFileMgsActivity activity;

	MessageHandler(MyFileMgsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			// music albums loaded
			case 3 :
				if (activity.musicAlbums.size() == 0) {
					// Visibility is changed only when it differs, so a repeated message leaves the
					// views as they are.
					if (activity.musicEmptyView.getVisibility() == View.GONE) {
						activity.musicEmptyView.setVisibility(View.VISIBLE);
					}
					activity.musicEditBoxLayout.setVisibility(View.GONE);
				} else {
					if (activity.musicEmptyView.getVisibility() == View.VISIBLE) {
						activity.musicEmptyView.setVisibility(View.GONE);
					}
					activity.musicEditBoxLayout.setVisibility(View.VISIBLE);
				}
				activity.musicCategoryAdapter.setCategories(activity.musicAlbums);
				activity.musicCategoryAdapter.notifyDataSetChanged();
				if (activity.musicProgressBar.getVisibility() == View.VISIBLE) {
					activity.musicProgressBar.setVisibility(View.GONE);
				}
				break;

			// videos loaded
			case 4 :
				if (activity.videos.size() == 0) {
					if (activity.videoEmptyView.getVisibility() == View.GONE) {
						activity.videoEmptyView.setVisibility(View.VISIBLE);
					}
					activity.videoEditBoxLayout.setVisibility(View.GONE);
				} else {
					if (activity.videoEmptyView.getVisibility() == View.VISIBLE) {
						activity.videoEmptyView.setVisibility(View.GONE);
					}
					activity.videoEditBoxLayout.setVisibility(View.VISIBLE);
				}
				activity.videoAdapter.setItems(activity.videos);
				activity.videoAdapter.notifyDataSetChanged();
				if (activity.videoProgressBar.getVisibility() == View.VISIBLE) {
					activity.videoProgressBar.setVisibility(View.GONE);
				}
				break;
			// photo categories loaded
			case 1 :
				activity.photoCategoryAdapter.notifyDataSetChanged();
				break;
			// music tab shown
			case 9 :
				activity.onMusicTabShown();
				break;
		}
	}
}
