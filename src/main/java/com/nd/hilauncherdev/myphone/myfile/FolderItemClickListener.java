/*
 * Handles taps on the music album grid. Outside edit mode it opens the tapped album. In edit mode
 * it toggles the album's path in selectedPaths and its name in unusedPaths and updates the check
 * icon. The music edit box is told when the selection becomes empty or full.
 */
package com.nd.hilauncherdev.myphone.myfile;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.myfile.adapter.MusicCategory;

class FolderItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final MyFileMgsActivity activity;

	FolderItemClickListener(final MyFileMgsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
		final MusicCategory category = (MusicCategory) activity.musicAlbums.get(position);
		if (category == null) {
			Toast.makeText(activity, R.string.myfile_err_text, Toast.LENGTH_LONG).show();
			return;
		}
		// Stored before the edit-mode check, so both showMusicAlbum and the name lookups below see
		// the tapped album.
		activity.selectedMusicAlbum = category;
		if (!MyFileMgsActivity.isEditMode) {
			activity.showMusicAlbum();
			return;
		}
		final String path = category.path;
		final ImageView checkIcon = (ImageView) view.findViewById(R.id.myfile_check_icon);
		if (activity.selectedPaths.contains(path)) {
			activity.unusedPaths.remove(activity.selectedMusicAlbum.name);
			activity.selectedPaths.remove(path);
			checkIcon.setImageDrawable(null);
			if (activity.selectedPaths.size() == 0) {
				activity.musicEditBoxLayout.setUncheckedState(true);
			}
			return;
		}
		activity.selectedPaths.add(path);
		activity.unusedPaths.add(activity.selectedMusicAlbum.name);
		checkIcon.setImageResource(R.drawable.common_checkbox_checked);
		// For example, with 5 albums shown, the fifth selection makes the sizes match and clears
		// the unchecked state.
		if (activity.selectedPaths.size() == parent.getCount()) {
			activity.musicEditBoxLayout.setUncheckedState(false);
		}
	}
}
