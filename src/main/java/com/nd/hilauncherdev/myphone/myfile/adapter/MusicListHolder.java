/*
 * Caches the four child views of one music list row so getView can rebind a recycled row without
 * calling findViewById again.
 */
package com.nd.hilauncherdev.myphone.myfile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MusicListHolder {
    public TextView number;
    public TextView title;
    public TextView duration;
    public ImageView checkIcon;

    final MusicListAdapter adapter;

    MusicListHolder(MusicListAdapter adapter) {
        this.adapter = adapter;
    }
}
