/*
 * Handles the selection callbacks for the music tab. It keeps the activity's shared selectedPaths
 * and unusedPaths in step with whichever music view is visible: the album grid or an album's song
 * list. Each change ends by notifying that view's adapter. Edit mode is a static flag on the
 * activity that the photo tab's controller also reads and writes.
 */
package com.nd.hilauncherdev.myphone.myfile;

import com.nd.hilauncherdev.myphone.myfile.adapter.MusicCategory;

class FileSelectionController implements SelectionListener {

	final MyFileMgsActivity activity;

	FileSelectionController(final MyFileMgsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelectionCleared() {
		activity.selectedPaths.clear();
		if (activity.musicCategoryGrid.isShown()) {
			activity.musicCategoryAdapter.notifyDataSetChanged();
			return;
		} else {
			activity.musicSongAdapter.notifyDataSetChanged();
			return;
		}
	}

	@Override
	public void onAllItemsSelected() {
		// Both lists are rebuilt from scratch, so select-all never adds duplicate entries.
		activity.selectedPaths.clear();
		activity.unusedPaths.clear();
		if (activity.musicCategoryGrid.isShown()) {
			for (int i = 0; i < activity.musicCategoryAdapter.getCount(); i++) {
				// In the album grid, album paths go into selectedPaths and album names into
				// unusedPaths. The delete thread uses those names to find each album's songs.
				activity.selectedPaths.add(((MusicCategory) activity.musicCategoryAdapter.getItem(i)).path);
				activity.unusedPaths.add(((MusicCategory) activity.musicCategoryAdapter.getItem(i)).name);
			}

			activity.musicCategoryAdapter.notifyDataSetChanged();
			return;
		}
		for (int j = 0; j < activity.musicSongAdapter.getCount(); j++) {
			// In a song list only file paths are collected and unusedPaths stays empty, so the
			// delete thread takes its deleteSelected branch.
			activity.selectedPaths.add(((FileInfo) activity.musicSongAdapter.getItem(j)).mimeType);
		}

		activity.musicSongAdapter.notifyDataSetChanged();
	}

	@Override
	public void onEditModeEntered() {
		MyFileMgsActivity.isEditMode = true;
		activity.selectedPaths.clear();
		if (activity.musicCategoryGrid.isShown()) {
			activity.musicCategoryAdapter.notifyDataSetChanged();
			return;
		} else {
			activity.musicSongAdapter.notifyDataSetChanged();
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
		activity.musicEditBoxLayout.showShowStatus();
		// The flag is cleared only while a music view is visible. If neither view is shown, edit
		// mode stays on even though the selection is emptied.
		if (activity.musicCategoryGrid.isShown() && MyFileMgsActivity.isEditMode) {
			MyFileMgsActivity.isEditMode = false;
			activity.musicCategoryAdapter.notifyDataSetChanged();
			return;
		}
		if (activity.musicDetailView.isShown() && MyFileMgsActivity.isEditMode) {
			MyFileMgsActivity.isEditMode = false;
			activity.musicSongAdapter.notifyDataSetChanged();
			return;
		} else {
			return;
		}
	}
}
