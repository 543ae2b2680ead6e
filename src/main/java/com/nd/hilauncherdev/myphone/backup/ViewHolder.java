/*
 * Caches one list row's icon, title, subtitle and check box views, stored as the row's tag so
 * recycled rows skip findViewById.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 列表项元素信息
 *
 */
class ViewHolder{
    public ImageView icon;
    public TextView title;
    public TextView subtitle;
    public CheckBox checkBox;

    final BackupDataAdapter adapter;

    ViewHolder(BackupDataAdapter adapter){
        this.adapter = adapter;
    }
}
