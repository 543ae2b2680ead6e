/*
 * Started through ThreadUtils.runInBackground; it only posts PhotoPostTask to the adapter's
 * handler, which reloads the thumbnail and applies it there.
 */
package com.nd.hilauncherdev.myphone.myfile.adapter;

import com.nd.hilauncherdev.myphone.myfile.FileEntry;

class PhotoLoadTask implements Runnable {

	final PhotoAdapter adapter;
	private final FileEntry photo;
	private final PhotoItemHolder holder;

	PhotoLoadTask(PhotoAdapter adapter, FileEntry photo, PhotoItemHolder holder) {
		this.adapter = adapter;
		this.photo = photo;
		this.holder = holder;
	}

	public void run() {
		adapter.handler.post(new PhotoPostTask(this, photo, holder));
	}
}
