/*
 * Handles a tap in the photo grid: the tapped position picks a FileEntry from the list that
 * bucketMap holds for the selected bucket, and the file, if it exists, goes to startCrop as a file
 * Uri. A missing bucket, a missing list or a null entry shows an error toast instead.
 */
package com.nd.hilauncherdev.theme.iconreplace;

import com.nd.android.pandahome.hd.R;

import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.nd.hilauncherdev.myphone.myfile.FileEntry;

import java.io.File;
import java.util.List;

class FileItemClickListener implements AdapterView.OnItemClickListener {
	final IconReplaceActivity activity;

	FileItemClickListener(IconReplaceActivity replaceActivity) {
		this.activity = replaceActivity;
	}

	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		if ((this.activity.selectedBucket != null)
				&& (this.activity.bucketMap.get(this.activity.selectedBucket) != null)) {
			FileEntry entry = (FileEntry) ((List) this.activity.bucketMap
					.get(this.activity.selectedBucket)).get(position);
			if (entry == null) {
				Toast.makeText(this.activity.context,
						R.string.photo_album_error_warn, Toast.LENGTH_LONG)
						.show();
			} else {
				File file = new File(entry.getPath());
				// A file that no longer exists is ignored silently, with no toast.
				if (file.exists()) {
					this.activity.startCrop(Uri.fromFile(file));
				}
			}
		} else {
			Toast.makeText(this.activity.context,
					R.string.photo_album_error_warn, Toast.LENGTH_LONG).show();
		}
	}
}
