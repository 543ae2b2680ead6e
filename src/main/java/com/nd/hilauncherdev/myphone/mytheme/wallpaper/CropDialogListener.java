/*
 * Dialog button handler for the local preview: it dismisses the dialog and starts
 * CropImageActivity on the current wallpaper, passing its imagePath under the "image_path" extra.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.content.DialogInterface;
import android.content.Intent;

import com.nd.hilauncherdev.myphone.mywallpaper.crop.CropImageActivity;

class CropDialogListener implements DialogInterface.OnClickListener {
	CropDialogListener(MyPhoneLocalImagePreviewActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent();
		intent.setClass(this.activity.context,CropImageActivity.class);
		intent.putExtra("image_path", this.activity.currentWallpaper.imagePath);
		this.activity.startActivity(intent);
	}

	final MyPhoneLocalImagePreviewActivity activity;
}
