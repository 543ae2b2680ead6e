/*
 * Keeps the page dots under the preview gallery in step with the selected image: the previous dot
 * is re-enabled, the new one is disabled, and itemHeight holds the selected index.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.view.View;
import android.widget.AdapterView;

class GalleryPageSelectListener implements AdapterView.OnItemSelectedListener {

	final ThemeShopV2ThemeDetailActivity activity;

	GalleryPageSelectListener(final ThemeShopV2ThemeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position,
			long id) {
		// itemWidth is the number of dots set by PreviewGalleryAdapter.bind (at most 6), so
		// selecting a position beyond the dots changes nothing.
		if (position < 0 || position > activity.itemWidth - 1) {
			return;
		}
		if (activity.itemHeight != position) {
			activity.galleryImages[activity.itemHeight].setEnabled(true);
			activity.galleryImages[position].setEnabled(false);
			activity.itemHeight = position;
		}
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}
}
