/*
 * Receives a loaded video thumbnail for one cell. It sets the bitmap only if it is non-null and
 * its id, parsed as an int, still equals the id of the item the cell shows. A recycled cell now
 * bound to another video ignores the late result.
 */
package com.nd.hilauncherdev.myphone.myfile.adapter;

import android.graphics.Bitmap;

import com.nd.hilauncherdev.myphone.myfile.thumb.ThumbnailListener;

class ThumbnailCallback implements ThumbnailListener {
    private final VideoGridHolder holder;
    final VideoGridAdapter adapter;

    ThumbnailCallback(VideoGridAdapter adapter, VideoGridHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onThumbnailLoaded(Bitmap bitmap, String id) {
        if (bitmap != null && Integer.parseInt(id) == holder.item.id) {
            holder.thumbnail.setImageBitmap(bitmap);
        }

    }

}
