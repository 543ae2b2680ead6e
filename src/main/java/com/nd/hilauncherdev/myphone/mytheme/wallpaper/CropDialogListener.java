package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.content.DialogInterface;
import android.content.Intent;

import com.nd.hilauncherdev.myphone.mywallpaper.crop.CropImageActivity;

/**
 * Dialog choice: opens the crop screen for the current wallpaper's image.
 */
class CropDialogListener implements DialogInterface.OnClickListener {
	CropDialogListener(MyPhoneLocalImagePreviewActivity param) {
		this.activity = param;
	}

	public void onClick(DialogInterface param, int paramInt) {
		param.dismiss();
		Intent localIntent = new Intent();
		localIntent.setClass(this.activity.context,CropImageActivity.class);
		localIntent.putExtra("image_path", this.activity.currentWallpaper.imagePath);
		this.activity.startActivity(localIntent);
	}

	final MyPhoneLocalImagePreviewActivity activity;
}
