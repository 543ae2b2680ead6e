/*
 * Holds one menu row's views; itemView is the tap target that receives the click listener.
 */
package com.nd.hilauncherdev.myphone.appmanager.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class MenuViewHolder {
    public View itemView;
    public ImageView iconView;
    public TextView titleView;
}
