/*
 * Caches the views of one search result row, plus the item it currently shows, so recycled rows
 * skip view lookups.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ResultViewHolder {
    TextView title;

    TextView subtitle;

    ImageView icon;

    Object item;

    View smsButton;

    View callButton;

    ImageView smsIcon;

    ImageView callIcon;

    ImageView actionIcon;
}
