/*
 * Keeps the preview ImageView of one inflated item so that PreviewGalleryAdapter.getView can reuse
 * it through the view's tag instead of looking it up again.
 */
package com.nd.hilauncherdev.shop.shop3;

import com.nd.android.pandahome.hd.R;

import android.view.View;
import android.widget.ImageView;

class ImageHolder {

    final ThemeShopV2ThemeDetailActivity activity;
    public ImageView image;

    public ImageHolder(final ThemeShopV2ThemeDetailActivity activity, final View view) {
        this.activity = activity;
        image = (ImageView) view.findViewById(R.id.preview_item_image);
    }
}
