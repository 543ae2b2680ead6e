/*
 * Dialog button handler that dismisses the dialog and opens the crop screen on the current
 * wallpaper's local file, passed as the image_path extra.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.content.DialogInterface;
import android.content.Intent;

import com.nd.hilauncherdev.myphone.mywallpaper.crop.CropImageActivity;

/**
 * Click listener wraps crop event.
 */
class CropClickListener implements DialogInterface.OnClickListener {

	final MyPhoneOnlineImagePreviewActivity activity;

	CropClickListener(MyPhoneOnlineImagePreviewActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
		Intent intent = new Intent();
		intent.setClass(activity.context, CropImageActivity.class);
		// Needs currentWallpaper.localUri to be non-null; DeleteUiRunnable sets it to null.
		intent.putExtra("image_path", activity.currentWallpaper.localUri.toString());
		activity.startActivity(intent);
	}
}
