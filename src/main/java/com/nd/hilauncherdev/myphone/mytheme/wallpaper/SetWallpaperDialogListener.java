/*
 * Dialog handler that sets the current local image as the system wallpaper. It first broadcasts
 * the wallpaper_edit action with isWallpaperRolling set to true. It then sets the wallpaper from
 * imagePath and clears CropImageActivity's temporary wallpaper. The success toast follows these
 * calls without looking at any result from them.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.WallpaperHelper;
import com.nd.hilauncherdev.myphone.mywallpaper.crop.CropImageActivity;

class SetWallpaperDialogListener implements DialogInterface.OnClickListener {
	SetWallpaperDialogListener(MyPhoneLocalImagePreviewActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent("com.nd.android.pandahome.wallpaper_edit");
		intent.putExtra("isWallpaperRolling", true);
		this.activity.sendBroadcast(intent);
		WallpaperHelper.setWallpaper(this.activity.context, this.activity.currentWallpaper.imagePath);
		CropImageActivity.clearTempWallpaper(this.activity.context);
		Toast.makeText(this.activity.getApplicationContext(),
			this.activity.context.getResources().getString(R.string.myphone_wallpaper_set_success),Toast.LENGTH_SHORT).show();
	}

	final MyPhoneLocalImagePreviewActivity activity;
}
