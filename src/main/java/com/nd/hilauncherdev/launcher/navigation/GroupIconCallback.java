/*
 * Receives bitmaps from the asynchronous image loader for child rows of SearchGroupAdapter and
 * writes each one into that row's icon view.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.graphics.Bitmap;

import com.nd.hilauncherdev.drawer.view.searchbox.result.SearchResultItem;
import com.nd.hilauncherdev.drawer.view.searchbox.suggest.BitmapCallback;

/**
 * Shows a loaded icon if the holder still displays the item it was loaded for.
 */
class GroupIconCallback implements BitmapCallback {

    private final GroupViewHolder holder;

    final SearchGroupAdapter adapter;

    GroupIconCallback(SearchGroupAdapter groupAdapter, GroupViewHolder holder) {
        this.adapter = groupAdapter;
        this.holder = holder;
    }

    @Override
    public void onBitmapLoaded(Bitmap icon, String packageName) {
        // The holder is reused as rows scroll, so the key passed back with the bitmap is compared
        // with the image URI of the item the holder holds now. On a mismatch or a null bitmap, the
        // current icon is left as it is.
        if (icon != null && packageName != null
                && packageName.equals(((SearchResultItem) holder.item).getImageUri())) {
            holder.icon.setImageBitmap(icon);
        }
    }

}
