/*
 * Applies a loaded thumbnail to a photo grid cell. The key is parsed as an integer, so a
 * non-numeric key throws; null bitmaps are ignored, leaving the loading image.
 */
package com.nd.hilauncherdev.myphone.myfile.adapter;

import android.graphics.Bitmap;

import com.nd.hilauncherdev.myphone.myfile.thumb.ThumbnailListener;

class PhotoGridCallback implements ThumbnailListener {

    final PhotoGridAdapter adapter;
    private final PhotoGridHolder holder;

    PhotoGridCallback(PhotoGridAdapter adapter, PhotoGridHolder photoGridHolder) {
        this.adapter = adapter;
        this.holder = photoGridHolder;
    }

    public void onThumbnailLoaded(Bitmap bitmap, String path) {
        // Skip results for a recycled holder that now shows another photo
        if (bitmap != null
                && Integer.parseInt(path) == holder.photo.id) {
            holder.image.setImageBitmap(bitmap);
        }
    }
}
