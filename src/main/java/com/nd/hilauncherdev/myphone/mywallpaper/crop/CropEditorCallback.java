/*
 * Runnable posted by CropPreviewTask: it recentres the image, copies the new image matrix into the
 * selected crop box and redraws the view.
 */
package com.nd.hilauncherdev.myphone.mywallpaper.crop;

/**
 * 预览图片居中, 并使裁剪框跟随图片
 */
class CropEditorCallback implements Runnable {

	final CropImageActivity activity;

	CropEditorCallback(CropImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Cleared first, even when the activity is finishing, so a later CropPreviewTask can post
		// again.
		activity.pendingUpdate = false;
		if (activity.isFinishing())
			return;
		activity.cropImageView.center(true, true);
		if (activity.selectedHighlight != null) {
			// The box keeps its own copy of the matrix, so it must be copied and refreshed for
			// drawRect to follow the recentred image.
			activity.selectedHighlight.matrix.set(activity.cropImageView.getImageMatrix());
			activity.selectedHighlight.refresh();
		}
		activity.cropImageView.invalidate();
	}
}
