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

	FileItemClickListener(IconReplaceActivity paramIconReplaceActivity) {
		this.activity = paramIconReplaceActivity;
	}

	public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		// A click only works when a bucket is selected and bucketMap holds a list for it;
		// otherwise the error toast shows.
		if ((this.activity.selectedBucket != null)
				&& (this.activity.bucketMap.get(this.activity.selectedBucket) != null)) {
			// The position indexes the selected bucket's list, so that list must match what the
			// image grid shows.
			FileEntry localFileEntry = (FileEntry) ((List) this.activity.bucketMap
					.get(this.activity.selectedBucket)).get(paramInt);
			if (localFileEntry == null) {
				Toast.makeText(this.activity.context,
						R.string.photo_album_error_warn, Toast.LENGTH_LONG)
						.show();
			} else {
				File localFile = new File(localFileEntry.getPath());
				// A file that no longer exists is ignored silently, with no toast.
				if (localFile.exists()) {
					Uri localUri = Uri.fromFile(localFile);
					this.activity.startCrop(localUri);
				}
			}
		} else {
			Toast.makeText(this.activity.context,
					R.string.photo_album_error_warn, Toast.LENGTH_LONG).show();
		}
	}
}
