/*
 * Dialog button handler that applies the current wallpaper's local file as the system wallpaper.
 * It first broadcasts a wallpaper-edit intent with isWallpaperRolling set, then calls
 * WallpaperHelper.setWallpaper. Finally it clears the crop screen's temporary wallpaper and shows
 * a success toast.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.WallpaperHelper;
import com.nd.hilauncherdev.myphone.mywallpaper.crop.CropImageActivity;

/**
 * Click listener which wraps set wallpaper event.
 */
class SetWallpaperClickListener implements DialogInterface.OnClickListener {

	final MyPhoneOnlineImagePreviewActivity activity;

	SetWallpaperClickListener(MyPhoneOnlineImagePreviewActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
        Intent intent = new Intent("com.nd.android.pandahome.wallpaper_edit");
        intent.putExtra("isWallpaperRolling", true);
        activity.sendBroadcast(intent);
        
        // Needs currentWallpaper.localUri to be non-null, or toString throws before the toast is
        // shown.
        WallpaperHelper.setWallpaper(
        		activity.context,
        		activity.currentWallpaper.localUri.toString());
        CropImageActivity.clearTempWallpaper(activity.context);
        Toast.makeText(activity.getApplicationContext(),
                activity.context.getResources().getString(R.string.myphone_wallpaper_set_success),
                Toast.LENGTH_SHORT).show();
	}
}
