/*
 * Holds the looked-up views of one battery list row so BatteryListAdapter can rebind a recycled
 * row. The adapter assigns each field right after inflating the layout.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.battery.mybattery.view.PercentBarView;

class BatteryListViewHolder {

    final BatteryListAdapter adapter;

    public ImageView icon;
    public TextView title;
    public View clickArea;//click area
    public PercentBarView percentBar;
    public TextView summary;

    BatteryListViewHolder(BatteryListAdapter adapter) {
        this.adapter = adapter;
    }
}
