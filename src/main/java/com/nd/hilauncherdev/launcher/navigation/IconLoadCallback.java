package com.nd.hilauncherdev.launcher.navigation;

import android.graphics.Bitmap;

import com.nd.hilauncherdev.drawer.view.searchbox.suggest.BitmapCallback;

/**
 * Receives asynchronously loaded result icons. It sets one on the row's image view only when it is
 * non-null and its URL still equals the image URI of the item the row now holds. A recycled row
 * therefore never shows an icon fetched for an earlier item.
 */
class IconLoadCallback implements BitmapCallback{

    final SearchAppAdapter adapter;
    private final SearchAppStatusObserver holder;

    IconLoadCallback(SearchAppAdapter appAdapter, SearchAppStatusObserver observer)
    {
        super();
        adapter = appAdapter;
        holder = observer;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String url) {
        String uri = holder.item.getImageUri();
        if(bitmap != null && url != null && url.equals(uri))
            holder.iconView.setImageBitmap(bitmap);
    }
}
