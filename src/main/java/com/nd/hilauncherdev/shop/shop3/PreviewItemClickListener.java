/*
 * Opens ScrollPreviewImgActivity when a gallery preview is tapped. It passes all of the theme's
 * preview urls and the tapped position so the viewer starts on that image. The theme comes from
 * the item view's tag, which PreviewGalleryAdapter.getView sets.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nd.hilauncherdev.shop.shop3.model.ProductInfo;
import com.nd.hilauncherdev.shop.shop3.switchview.ScrollPreviewImgActivity;

import java.util.ArrayList;

class PreviewItemClickListener implements AdapterView.OnItemClickListener {

	final ThemeShopV2ThemeDetailActivity activity;

	PreviewItemClickListener(final ThemeShopV2ThemeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		final Object tag = view.getTag();
		// Placeholder items carry an ImageHolder tag rather than a ProductInfo, so tapping them
		// opens nothing.
		if (tag == null || !(tag instanceof ProductInfo)) {
			return;
		}

		final ArrayList previewImgs = ((ProductInfo) tag).getPreviewUrls();
		final Intent intent = new Intent(activity.context, ScrollPreviewImgActivity.class);
		intent.putStringArrayListExtra("imageUrlList",
				previewImgs);
		intent.putExtra("curImagePostion", position);
		activity.context.startActivity(intent);
	}
}
