/*
 * Dispatches main-thread messages for IconReplaceActivity and updates its views directly. Message
 * 1 applies a freshly loaded album list: it toggles the empty view and hides the progress bar.
 * Message 2 refreshes the selected album's photos. Message 3 installs the theme adapter built by
 * loadThemeList and, having no break, falls into 6, which only redraws the album grid.
 */
package com.nd.hilauncherdev.theme.iconreplace;

import android.os.Handler;
import android.os.Message;
import android.view.View;

 class IconHandler extends Handler {
 	
 	final IconReplaceActivity activity;
 	IconHandler(IconReplaceActivity replaceActivity) {
 		activity = replaceActivity;
 	}

 	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			if (activity.bucketList.size() == 0) {
				if (activity.emptyView.getVisibility() == View.GONE) {
					activity.emptyView.setVisibility(View.VISIBLE);
				}
			} else if (activity.emptyView.getVisibility() == View.VISIBLE) {
				activity.emptyView.setVisibility(View.GONE);
			}
			activity.bucketAdapter.setCategories(activity.bucketList);
			activity.themeGrid.requestLayout();
			activity.bucketAdapter.notifyDataSetChanged();
			if (activity.progressBar.getVisibility() == View.VISIBLE) {
				activity.progressBar.setVisibility(View.GONE);
			}
			break;

		case 2:
			activity.refreshImageList(false);
			break;

		case 3:
			activity.themeGridView.setAdapter(activity.themeAdapter);
			// 继续执行，同时刷新相册列表

		case 6:
			activity.bucketAdapter.notifyDataSetChanged();
			break;

		default:
			break;
		}

	}
}
