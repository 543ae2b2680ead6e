/*
 * Caches the thumbnail, name, duration and check views of one video list row, kept in the row's
 * tag for reuse.
 */
package com.nd.hilauncherdev.myphone.myfile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class VideoListHolder {
    public ImageView thumbnail;
    public TextView displayName;
    public TextView duration;
    public ImageView checkIcon;

    final VideoListAdapter adapter;

    VideoListHolder(VideoListAdapter adapter) {
        this.adapter = adapter;
    }
}
