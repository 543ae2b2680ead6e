/*
 * Apply-button listener for CropImageActivity: it calls applyWallpaper and, on the path that
 * continues, shows the progress dialog, reports RESULT_OK when the activity's setResult flag is
 * set, and finishes.
 */
package com.nd.hilauncherdev.myphone.mywallpaper.crop;

import android.app.Activity;
import android.view.View;

/**
 * 设为壁纸, 然后关闭
 */
class ApplyClickListener implements View.OnClickListener {

	final CropImageActivity activity;

	ApplyClickListener(CropImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 裁剪模式下尚未选中裁剪框时不做任何事
		if (activity.cropInProgress)
			return;
		activity.applyWallpaper();
		if (!activity.cropInProgress)
			return;
		// 对话框在关闭时提示设置成功
		activity.showProgressDialog();
		// setResult here is a boolean field on the activity, separate from the setResult method
		// called on the next line.
		if (activity.setResult) {
			activity.setResult(Activity.RESULT_OK);
		}
		activity.finish();
	}
}
