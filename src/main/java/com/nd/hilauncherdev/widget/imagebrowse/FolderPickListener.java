/*
 * Handles confirmation of the folder picker. It copies the non-empty paths of the picked folders
 * into the view's imagePaths, and shows a toast and stops if none remain. Otherwise it switches to
 * folder mode 0, saves that mode for the widget, resets the slideshow index and shows the preview.
 */
package com.nd.hilauncherdev.widget.imagebrowse;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import com.nd.android.pandahome.hd.R;

class FolderPickListener implements DialogInterface.OnClickListener {

	final ImageBrowseView view;
	
	FolderPickListener(ImageBrowseView imageBrowseView) {
		view = imageBrowseView;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (view.imagePaths == null) {
			view.imagePaths = new ArrayList();
		}
		
		// Cleared so that the new selection replaces the previous one instead of adding to it.
		view.imagePaths.clear();
		ArrayList list = view.imageLoader.getSelectedItems();
		Iterator iter = list.iterator();
		while (iter.hasNext()) {
			ImageFolder folder = (ImageFolder) iter.next();
			if (TextUtils.isEmpty(folder.filePath))
				continue;
			
			view.imagePaths.add(folder.filePath);
		}

		if (view.imagePaths == null || view.imagePaths.size() == 0) {
			Toast.makeText(view.context, view.context.getString(R.string.image_browse_no_folder), Toast.LENGTH_SHORT).show();
			return;
		}

		view.stopped = false;

		view.mode = 0;
		ImageFolderScanner.saveBrowseType(view.context, view.slotId, view.mode);
		// Set to -1 because SlideshowReceiver increments the index before using it, so the first
		// step lands on index 0.
		view.pendingMode = -1;
		view.showPreview();
	}

}
