/*
 * Handles taps on video rows. Outside edit mode, a tap opens the video at the entry's path. In
 * edit mode, it toggles that path in the activity's selectedPaths, updates the row's check icon,
 * and switches the edit box's select-all state.
 */
package com.nd.hilauncherdev.myphone.myfile;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.myfile.adapter.VideoInfo;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final MyFileMgsActivity activity;

	ItemClickListener(MyFileMgsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 单击
		VideoInfo info = (VideoInfo) activity.videos.get(position);
		// A null entry only shows an error toast, and the tap does nothing else.
		if (info == null) {
			Toast.makeText(activity, R.string.myfile_err_text,
					Toast.LENGTH_SHORT).show();
			return;
		}

		if (MyFileMgsActivity.isEditMode) {
			final String filePath = info.path;
			ImageView checkView = (ImageView) view
					.findViewById(R.id.myfile_check_icon);
			// Selection is keyed by file path, so two entries with the same path toggle together.
			if (activity.selectedPaths.contains(filePath)) {
				activity.selectedPaths.remove(filePath);
				checkView.setImageDrawable(null);
				// 包含数为空，则显示“全选”，否则显示“反选”
				if (activity.selectedPaths.size() == 0) {
					activity.videoEditBoxLayout.setUncheckedState(true);
				}

			} else {
				activity.selectedPaths.add(filePath);
				checkView.setImageResource(R.drawable.common_checkbox_checked);
				// 如果视频完全选择，则选择框文字置换为“反选”
				if (activity.selectedPaths.size() == parent.getCount()) {
					activity.videoEditBoxLayout.setUncheckedState(false);
				}

			}
		} else {
			activity.openVideo(info.path);
		}
	}
}
