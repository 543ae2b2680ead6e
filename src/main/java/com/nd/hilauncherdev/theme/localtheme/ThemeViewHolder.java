/*
 * Holds the child views of one grid cell; ThemeListAdapter.getView caches it in the cell's tag, so
 * recycled cells skip findViewById.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.widget.ImageView;
import android.widget.TextView;

class ThemeViewHolder {

    final LocalThemeManagerActivity activity;
    ImageView image;
    ImageView thumbnail;
    ImageView checkMark;
    ImageView deleteIcon;
    TextView nameView;

    ThemeViewHolder(LocalThemeManagerActivity activity) {
        this.activity = activity;
    }

}
