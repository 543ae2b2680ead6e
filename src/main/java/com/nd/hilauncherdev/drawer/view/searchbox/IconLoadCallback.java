/*
 * Image loader callback for app result rows that sets the loaded icon on the row.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.graphics.Bitmap;

import com.nd.hilauncherdev.drawer.view.searchbox.result.SearchResultItem;
import com.nd.hilauncherdev.drawer.view.searchbox.suggest.BitmapCallback;

class IconLoadCallback implements BitmapCallback {

	final SearchResultAdapter adapter;
	private final ResultViewHolder holder;

	IconLoadCallback(SearchResultAdapter adapter, ResultViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, String url) {
		// A null bitmap, or a URL that no longer matches the holder's current item, is ignored, so
		// a recycled row keeps the icon of the item it now shows.
		if (bitmap != null && url != null && url.equals(((SearchResultItem) holder.item).getImageUri())) {
			holder.iconView.setImageBitmap(bitmap);
		}
	}

}
