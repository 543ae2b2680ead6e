/*
 * Caches the views of one default-app row so getView looks each one up only when the row is
 * inflated.
 */
package com.nd.hilauncherdev.myphone.appmanager.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class DefaultViewHolder {
    public Button actionButton;
    public ImageView iconView;
    public TextView titleView;
    public TextView apkNameView;
    public TextView statusView;
}
