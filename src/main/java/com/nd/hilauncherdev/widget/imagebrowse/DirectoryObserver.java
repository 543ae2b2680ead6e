/*
 * Watches one directory and mirrors image files appearing in it or leaving it into the view's
 * selected list. Events for names that are not image files are ignored.
 */
package com.nd.hilauncherdev.widget.imagebrowse;

import android.os.FileObserver;

class DirectoryObserver extends FileObserver {

	private String path;
	final ImageBrowseView view;

	public DirectoryObserver(ImageBrowseView imageBrowseView, String dirPath, int mask) {
		super(dirPath, mask);
		view = imageBrowseView;
		this.path = dirPath;
	}

	@Override
	public void onEvent(int event, String path) {
		if (!view.isImageFile(path)) {
			return;
		}

		// The event path is relative, so dirPath must end with a separator: "/a/" + "b.jpg" gives
		// "/a/b.jpg".
		String newPath = this.path + path;
		// Masking with ALL_EVENTS drops flag bits outside the event set so that the cases can
		// match.
		switch (event & FileObserver.ALL_EVENTS) {
		case FileObserver.MOVED_FROM:
		case FileObserver.DELETE:
		case FileObserver.DELETE_SELF:
		case FileObserver.MOVE_SELF:
			view.removeSelected(newPath);
			break;
		case FileObserver.MOVED_TO:
		case FileObserver.CREATE:
			view.addSelected(newPath);
			break;
		}
	}

}
