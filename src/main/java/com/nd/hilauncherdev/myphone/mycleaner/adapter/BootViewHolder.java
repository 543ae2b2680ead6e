/*
 * Caches a boot row's views: the section header text, icon, name, and the toggle area with its
 * on/off image.
 */
package com.nd.hilauncherdev.myphone.mycleaner.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class BootViewHolder {
    final BootAdapter adapter;
    public TextView topText;
    public ImageView icon;
    public TextView titleText;
    public View forbidLayout;
    public ImageView forbidIcon;

    BootViewHolder(BootAdapter adapter){
        this.adapter = adapter;
    }
    
}
