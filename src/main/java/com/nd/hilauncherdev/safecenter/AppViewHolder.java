/*
 * Cache of one app row's child views, filled once by AppListAdapter.getView, plus the adapter that
 * made it, so listeners given the holder can reach back.
 */
package com.nd.hilauncherdev.safecenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class AppViewHolder {
    ImageView icon;
    TextView label;
    TextView summaryView;
    View upView;
    View detailPanel;
    TextView detailTextView;
    ImageView moreImage;
    View trustLayout;
    TextView trustButton;
    ImageView trustImage;
    View actionLayout;

    final AppListAdapter adapter;

    AppViewHolder(AppListAdapter adapter) {
        this.adapter = adapter;
    }
}
