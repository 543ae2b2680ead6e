/*
 * Receives an asynchronously loaded icon for a result row and applies it only while the row still
 * shows the item whose image was requested.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.graphics.Bitmap;

import com.nd.hilauncherdev.drawer.view.searchbox.result.SearchResultItem;
import com.nd.hilauncherdev.drawer.view.searchbox.suggest.BitmapCallback;

class IconLoadCallback2 implements BitmapCallback {
    
    final SearchResultAdapter adapter;
    
    private final ResultViewHolder holder;

    IconLoadCallback2(SearchResultAdapter adapter, ResultViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
    
    @Override
    public void onBitmapLoaded(Bitmap bitmap, String imageUri) {
        // Rows are recycled, so the URI check drops a bitmap that arrives late for a previous
        // item.
        if (bitmap != null && imageUri != null
                && imageUri.equals(((SearchResultItem) holder.item).getImageUri())) {
            holder.icon.setImageBitmap(bitmap);
        }
    }

}
