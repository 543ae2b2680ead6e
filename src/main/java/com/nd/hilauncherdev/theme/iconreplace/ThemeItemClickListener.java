/*
 * Handles a tap on a photo bucket: the bucket at that position in bucketList becomes selected, the
 * image grid replaces the theme grid, and the image list is refreshed and icon loading started. A
 * null bucket shows an error toast instead.
 */
package com.nd.hilauncherdev.theme.iconreplace;

import com.nd.android.pandahome.hd.R;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.nd.hilauncherdev.myphone.myfile.adapter.PhotoCategory;

class ThemeItemClickListener implements AdapterView.OnItemClickListener {
	final IconReplaceActivity activity;

	ThemeItemClickListener(IconReplaceActivity replaceActivity) {
		this.activity = replaceActivity;
	}

	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		PhotoCategory category = (PhotoCategory) this.activity.bucketList
				.get(position);
		if (category == null) {
			Toast.makeText(this.activity.context,
					R.string.photo_album_error_warn, Toast.LENGTH_LONG).show();
		} else {
			this.activity.imageGrid.setVisibility(View.VISIBLE);
			this.activity.themeGrid.setVisibility(View.GONE);
			// Set before the refresh so that later image taps, which FileItemClickListener looks
			// up in bucketMap by this name, use the new bucket.
			this.activity.selectedBucket = category.name;
			this.activity.refreshImageList(true);
			this.activity.startIconLoad();
		}
	}
}
