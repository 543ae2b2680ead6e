/*
 * Coalesces preview updates: it posts one shared CropEditorCallback on the activity handler and
 * uses pendingUpdate to skip repeats until that callback has run.
 */
package com.nd.hilauncherdev.myphone.mywallpaper.crop;

/**
 * 图片换过之后, 在界面线程上重新摆正预览
 */
class CropPreviewTask implements Runnable {

	final CropImageActivity activity;

	CropPreviewTask(CropImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.pendingUpdate)
			return;
		if (activity.editorCallback == null) {
			// Created lazily and reused for every later post.
			activity.editorCallback = new CropEditorCallback(activity);
		}
		activity.pendingUpdate = true;
		activity.handler.post(activity.editorCallback);
	}
}
