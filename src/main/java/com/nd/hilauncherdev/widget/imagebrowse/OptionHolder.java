/*
 * Caches one option row's title, thumbnail and action icon views for OptionAdapter.
 */
package com.nd.hilauncherdev.widget.imagebrowse;

import android.widget.ImageView;
import android.widget.TextView;

public class OptionHolder {

    public TextView title;

    public ImageView thumbnail;

    public ImageView actionIcon;

    final OptionAdapter owner;

    public OptionHolder(OptionAdapter adapter) {
        owner = adapter;
    }
}
