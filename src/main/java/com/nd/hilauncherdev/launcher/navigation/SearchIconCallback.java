/*
 * Receives asynchronously loaded result icons and applies each one only if its row still shows the
 * item whose image was requested.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.graphics.Bitmap;

import com.nd.hilauncherdev.drawer.view.searchbox.result.SearchResultItem;
import com.nd.hilauncherdev.drawer.view.searchbox.suggest.BitmapCallback;

class SearchIconCallback implements BitmapCallback {

    final SearchResultAdapter3 adapter;
    private final ResultViewHolder3 holder;

    /**
     * Instantiates a new search callback.
     * @param adapter the owning adapter
     * @param holder  the holder
     */
    SearchIconCallback(SearchResultAdapter3 adapter, ResultViewHolder3 holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onBitmapLoaded(Bitmap bp, String uri) {
        if (bp == null || uri == null) {
            return;
        }
        // Rows are recycled, so a bitmap for an item the holder no longer shows is dropped instead
        // of overwriting the newer icon.
        if (uri.equals(((SearchResultItem) holder.item).getImageUri())) {
            holder.iconView.setImageBitmap(bp);
        }
    }
}
