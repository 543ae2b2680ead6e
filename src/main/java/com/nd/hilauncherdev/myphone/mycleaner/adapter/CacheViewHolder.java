/*
 * Keeps a cache row's icon and two text views so CacheAdapter can reuse them on recycled rows.
 */
package com.nd.hilauncherdev.myphone.mycleaner.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CacheViewHolder {
    final CacheAdapter adapter;
    public ImageView imageView;
    public TextView nameText;
    public TextView sizeText;

    CacheViewHolder(CacheAdapter adapter){
        this.adapter = adapter;
    }
}
