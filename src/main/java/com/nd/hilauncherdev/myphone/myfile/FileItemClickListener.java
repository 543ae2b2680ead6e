/*
 * Handles taps on a photo inside the opened bucket. Outside edit mode it opens the photo. In edit
 * mode it toggles the photo's path in the activity's selection and its check icon. The photo edit
 * box is told when the selection becomes empty or covers every item in the grid.
 */
package com.nd.hilauncherdev.myphone.myfile;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;

import java.util.List;

class FileItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final MyFileMgsActivity activity;

	FileItemClickListener(final MyFileMgsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
		// A bucket with no entry in photoBuckets shows an error toast instead of being indexed.
		if (activity.photoBuckets.get(activity.selectedPhotoBucket) == null) {
			Toast.makeText(activity, R.string.myfile_err_text, Toast.LENGTH_LONG).show();
			return;
		}
		FileEntry entry = (FileEntry) ((List) activity.photoBuckets.get(activity.selectedPhotoBucket))
				.get(position);
		if (entry == null) {
			Toast.makeText(activity, R.string.myfile_err_text, Toast.LENGTH_LONG).show();
			return;
		}
		final String imagePath = entry.getPath();
		if (MyFileMgsActivity.isEditMode) {
			final ImageView checkIcon = (ImageView) view.findViewById(R.id.myfile_check_icon);
			// The path is the selection key, so tapping the same photo a second time unselects it.
			if (activity.selectedPaths.contains(imagePath)) {
				activity.selectedPaths.remove(imagePath);
				checkIcon.setImageDrawable(null);
				if (activity.selectedPaths.size() == 0) {
					activity.photoEditBoxLayout.setUncheckedState(true);
				}
				return;
			}
			activity.selectedPaths.add(imagePath);
			checkIcon.setImageResource(R.drawable.common_checkbox_checked);
			// When the selection matches the adapter's count, for example 12 of 12 photos, the
			// edit box leaves its unchecked state.
			if (activity.selectedPaths.size() == parent.getCount()) {
				activity.photoEditBoxLayout.setUncheckedState(false);
			}
			return;
		}
		activity.openPhoto(entry.getPath());
	}
}
