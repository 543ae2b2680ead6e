/*
 * Holds one list row's child views so the adapter can bind a recycled row without looking them up
 * again.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder2{
    public TextView sizeText; //size
    public TextView timeText; //stamp
    public TextView nameText;
    public ImageView icon;
    public CheckBox checkBox;
    final BackupListAdapter adapter;

    ViewHolder2(BackupListAdapter adapter) {
        this.adapter = adapter;
    }
}
