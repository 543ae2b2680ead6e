/*
 * Delivers asynchronously loaded icons to rows of SearchResultAdapter2 by writing the bitmap into
 * the holder's icon view.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.graphics.Bitmap;

import com.nd.hilauncherdev.drawer.view.searchbox.result.SearchResultItem;
import com.nd.hilauncherdev.drawer.view.searchbox.suggest.BitmapCallback;

/**
 * Shows a loaded icon if the holder still displays the item it was loaded for.
 */
class IconLoadCallback3 implements BitmapCallback {

    private final ResultViewHolder2 holder;

    final SearchResultAdapter2 adapter;

    IconLoadCallback3(SearchResultAdapter2 resultAdapter, ResultViewHolder2 holder) {
        this.adapter = resultAdapter;
        this.holder = holder;
    }

    @Override
    public void onBitmapLoaded(Bitmap icon, String packageName) {
        // The holder may be rebound to another item before loading finishes, so the returned key
        // must match the image URI of the item it shows now. Otherwise, or when the bitmap is
        // null, the icon stays unchanged.
        if (icon != null && packageName != null
                && packageName.equals(((SearchResultItem) holder.item).getImageUri())) {
            holder.icon.setImageBitmap(icon);
        }
    }

}
