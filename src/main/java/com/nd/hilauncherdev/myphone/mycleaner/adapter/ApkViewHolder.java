/*
 * Caches an APK row's child views, looked up once in ApkAdapter.getView and kept in the row's tag
 * for reuse.
 */
package com.nd.hilauncherdev.myphone.mycleaner.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class ApkViewHolder {
    final ApkAdapter adapter;
    public ImageView icon;
    public TextView titleText;
    public TextView descText;
    public TextView typeText;
    public CheckBox checkBox;

    ApkViewHolder(ApkAdapter adapter){
        this.adapter = adapter;
    }
}
