/*
 * Holds one memory-list row's child views. AppListAdapter.getView stores it as the row's tag, so
 * recycled rows skip findViewById.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {

    final AppListAdapter owner;
    public ImageView     icon;
    public TextView      title;
    public TextView      sizeText;
    public TextView      cpuText;
    public CheckBox      checkBox;

    ViewHolder(AppListAdapter adapter) {
        owner = adapter;
    }
}
