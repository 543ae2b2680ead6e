/*
 * Caches the number, title, duration and check views of one music detail row, kept as the row's
 * tag for reuse.
 */
package com.nd.hilauncherdev.myphone.myfile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MusicDetailHolder {
    public TextView number;
    public TextView title;
    public TextView duration;
    public ImageView checkIcon;

    final MusicDetailAdapter adapter;

    MusicDetailHolder(MusicDetailAdapter adapter) {
        this.adapter = adapter;
    }
}
