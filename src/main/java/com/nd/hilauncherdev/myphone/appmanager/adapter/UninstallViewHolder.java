/*
 * Caches one uninstall row's views so getView binds them without repeated lookups.
 */
package com.nd.hilauncherdev.myphone.appmanager.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class UninstallViewHolder {
    public TextView nameView;
    public TextView sizeView;
    public TextView suggestView;
    public ImageView iconView;
    public CheckBox checkBox;
}
