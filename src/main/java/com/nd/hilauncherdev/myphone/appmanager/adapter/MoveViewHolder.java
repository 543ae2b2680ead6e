/*
 * Caches one move row's views, looked up once on inflate and found again through the row's tag.
 */
package com.nd.hilauncherdev.myphone.appmanager.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class MoveViewHolder {
    public TextView nameView;
    public TextView sizeView;
    public TextView suggestView;
    public ImageView iconView;
    public CheckBox checkBox;
    public View divider;
}
