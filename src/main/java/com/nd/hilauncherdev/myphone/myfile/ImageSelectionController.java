/*
 * Handles the selection callbacks for the photo tab in the same way as the music controller. It
 * keeps selectedPaths and unusedPaths in step with the visible photo view, either the bucket grid
 * or a bucket's photo grid. After each change it notifies that view's adapter, and it passes
 * delete requests to confirmDelete.
 */
package com.nd.hilauncherdev.myphone.myfile;

import com.nd.hilauncherdev.myphone.myfile.adapter.PhotoCategory;

class ImageSelectionController implements SelectionListener {

	final MyFileMgsActivity activity;

	ImageSelectionController(final MyFileMgsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelectionCleared() {
		activity.selectedPaths.clear();
		if (activity.photoCategoryGrid.isShown()) {
			activity.photoCategoryAdapter.notifyDataSetChanged();
			return;
		} else {
			activity.photoAdapter.notifyDataSetChanged();
			return;
		}
	}

	@Override
	public void onAllItemsSelected() {
		activity.selectedPaths.clear();
		activity.unusedPaths.clear();
		if (activity.photoCategoryGrid.isShown()) {
			for (int i = 0; i < activity.photoCategoryAdapter.getCount(); i++) {
				// Bucket ids fill selectedPaths and bucket names fill unusedPaths. The image
				// deletion runnable reads the names to find each bucket's files in photoBuckets.
				activity.selectedPaths.add(((PhotoCategory) activity.photoCategoryAdapter.getItem(i)).id);
				activity.unusedPaths.add(((PhotoCategory) activity.photoCategoryAdapter.getItem(i)).name);
			}

			activity.photoCategoryAdapter.notifyDataSetChanged();
			return;
		}
		for (int j = 0; j < activity.photoAdapter.getCount(); j++) {
			// Only photo paths are collected here; unusedPaths stays empty, so deletion goes
			// through deleteSelected.
			activity.selectedPaths.add(((FileEntry) activity.photoAdapter.getItem(j)).getPath());
		}

		activity.photoAdapter.notifyDataSetChanged();
	}

	@Override
	public void onEditModeEntered() {
		// The static flag is shared with the music tab, so entering edit mode here also changes
		// how the music listeners react.
		MyFileMgsActivity.isEditMode = true;
		activity.selectedPaths.clear();
		if (activity.photoCategoryGrid.isShown()) {
			activity.photoCategoryAdapter.notifyDataSetChanged();
			return;
		} else {
			activity.photoAdapter.notifyDataSetChanged();
			return;
		}
	}

	@Override
	public void onDeleteRequested() {
		activity.confirmDelete();
	}

	@Override
	public void onEditModeExited() {
		activity.selectedPaths.clear();
		activity.photoEditBoxLayout.showShowStatus();
		if (activity.photoCategoryGrid.isShown() && MyFileMgsActivity.isEditMode) {
			MyFileMgsActivity.isEditMode = false;
			activity.photoCategoryAdapter.notifyDataSetChanged();
			return;
		}
		// If neither photo view is visible, the flag stays on even though the selection has been
		// cleared.
		if (activity.photoGrid.isShown() && MyFileMgsActivity.isEditMode) {
			MyFileMgsActivity.isEditMode = false;
			activity.photoAdapter.notifyDataSetChanged();
			return;
		} else {
			return;
		}
	}
}
