/*
 * Caches one grid cell's views and the ImageEntry last bound to it. ThumbnailCallback reads item
 * to decide whether a loaded thumbnail still belongs to the cell.
 */
package com.nd.hilauncherdev.myphone.myfile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.myfile.model.ImageEntry;

class VideoGridHolder {
    public ImageView thumbnail;
    public TextView displayName;
    public TextView duration;
    public ImageView checkIcon;
    public ImageEntry item;

    final VideoGridAdapter adapter;

    VideoGridHolder(VideoGridAdapter adapter) {
        this.adapter = adapter;
    }
}
