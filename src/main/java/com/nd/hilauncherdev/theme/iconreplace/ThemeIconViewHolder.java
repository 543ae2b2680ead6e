/*
 * Caches the icon and title views of one theme list row, so recycled rows skip view lookups.
 */
package com.nd.hilauncherdev.theme.iconreplace;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 主题列表中一项的视图
 */
class ThemeIconViewHolder {
    final ThemeIconGridAdapter adapter;
    ImageView iconView;
    TextView titleView;

    ThemeIconViewHolder(ThemeIconGridAdapter adapter) {
        this.adapter = adapter;
    }
}
