/*
 * Started through ThreadUtils.runInBackground; it only posts PhotoCategoryPostTask to the
 * adapter's handler, where the cover is loaded, cached and applied.
 */
package com.nd.hilauncherdev.myphone.myfile.adapter;

class PhotoCategoryLoadTask implements Runnable {

	final PhotoCategoryAdapter adapter;
	private final PhotoCategory category;
	private final PhotoCategoryHolder holder;

	PhotoCategoryLoadTask(PhotoCategoryAdapter adapter, PhotoCategory category, PhotoCategoryHolder holder1) {
		super();
		this.adapter = adapter;
		this.category = category;
		holder = holder1;
	}

	public void run() {
		adapter.handler.post(new PhotoCategoryPostTask(this, category, holder));
	}
}
