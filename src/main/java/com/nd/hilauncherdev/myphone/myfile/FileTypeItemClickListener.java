/*
 * Handles taps on the photo bucket grid. Outside edit mode a tap opens the bucket: it swaps the
 * bucket grid for the photo grid, refreshes the list, cancels the music task and reloads photos.
 * In edit mode it toggles the bucket, keeping its cover id in selectedPaths and its name in
 * unusedPaths.
 */
package com.nd.hilauncherdev.myphone.myfile;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.myfile.adapter.PhotoCategory;

class FileTypeItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final MyFileMgsActivity activity;

	FileTypeItemClickListener(final MyFileMgsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
		final PhotoCategory category = (PhotoCategory) activity.photoCategories.get(position);
		if (category == null) {
			Toast.makeText(activity, R.string.myfile_err_text, Toast.LENGTH_LONG).show();
			return;
		}
		// Set even in edit mode, because the unusedPaths updates below use this name.
		activity.selectedPhotoBucket = category.name;
		if (!MyFileMgsActivity.isEditMode) {
			activity.photoCategoryGrid.setVisibility(View.GONE);
			activity.photoGrid.setVisibility(View.VISIBLE);
			activity.refreshPhotoList(true);
			activity.cancelMusicTask();
			activity.reloadPhotos();
			return;
		}
		final String path = category.id;
		final ImageView checkIcon = (ImageView) view.findViewById(R.id.myfile_check_icon);
		// Both lists are changed together. The image deletion reads names from unusedPaths, while
		// selectedPaths is compared with the grid count.
		if (activity.selectedPaths.contains(path)) {
			activity.selectedPaths.remove(path);
			activity.unusedPaths.remove(activity.selectedPhotoBucket);
			checkIcon.setImageDrawable(null);
			if (activity.selectedPaths.size() == 0) {
				activity.photoEditBoxLayout.setUncheckedState(true);
			}
			return;
		}
		// With 4 buckets shown, the fourth selection makes the sizes equal and switches the edit
		// box out of its unchecked state.
		activity.selectedPaths.add(path);
		activity.unusedPaths.add(activity.selectedPhotoBucket);
		checkIcon.setImageResource(R.drawable.common_checkbox_checked);
		if (activity.selectedPaths.size() == parent.getCount()) {
			activity.photoEditBoxLayout.setUncheckedState(false);
		}
	}
}
