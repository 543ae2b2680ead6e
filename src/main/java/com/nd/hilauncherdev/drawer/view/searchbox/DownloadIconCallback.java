/*
 * Image loader callback for market-download rows that puts a loaded icon on the row's image view.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.graphics.Bitmap;

import com.nd.hilauncherdev.drawer.view.searchbox.result.SearchResultItem;
import com.nd.hilauncherdev.drawer.view.searchbox.suggest.BitmapCallback;

class DownloadIconCallback implements BitmapCallback {
	
	final SearchResultAdapter adapter;
	private final ResultViewHolder holder;

	DownloadIconCallback(SearchResultAdapter adapter, ResultViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, String url) {
		String imageUri = ((SearchResultItem) holder.item).getImageUri();
		// The URL must still equal the URI of the holder's current item, so an icon that arrives
		// after the row was recycled for another item is dropped.
		if (bitmap != null && url != null && url.equals(imageUri)) {
			holder.iconView.setImageBitmap(bitmap);
		}
	}
}
