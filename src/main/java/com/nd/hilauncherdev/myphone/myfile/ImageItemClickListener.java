/*
 * Handles taps on a song in the opened music album, found by album name in albumArtByAlbum.
 * Outside edit mode it passes the song's path to openMusic. In edit mode it toggles that path in
 * selectedPaths and swaps the check icon between its unchecked and checked images.
 */
package com.nd.hilauncherdev.myphone.myfile;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.nd.android.pandahome.hd.R;

import java.util.List;

class ImageItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final MyFileMgsActivity activity;

	ImageItemClickListener(final MyFileMgsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
		// With no album chosen, or no song list for it, the tap is ignored without the error toast
		// the photo listeners show.
		if (activity.selectedMusicAlbum == null
				|| activity.albumArtByAlbum.get(activity.selectedMusicAlbum.name) == null) {
			return;
		}
		final FileInfo fileInfo = (FileInfo) ((List) activity.albumArtByAlbum.get(activity.selectedMusicAlbum.name))
				.get(position);
		if (fileInfo == null) {
			return;
		}
		if (MyFileMgsActivity.isEditMode) {
			// mimeType holds the value used as the file path for selection, opening and deletion
			// alike.
			final String songPath = fileInfo.mimeType;
			final ImageView checkIcon = (ImageView) view.findViewById(R.id.myfile_check_icon);
			if (activity.selectedPaths.contains(songPath)) {
				activity.selectedPaths.remove(songPath);
				checkIcon.setImageResource(R.drawable.common_checkbox_uncheck);
				if (activity.selectedPaths.size() == 0) {
					activity.musicEditBoxLayout.setUncheckedState(true);
				}
				return;
			}
			activity.selectedPaths.add(songPath);
			checkIcon.setImageResource(R.drawable.common_checkbox_checked);
			if (activity.selectedPaths.size() == parent.getCount()) {
				activity.musicEditBoxLayout.setUncheckedState(false);
			}
			return;
		}
		activity.openMusic(fileInfo.mimeType);
	}
}
