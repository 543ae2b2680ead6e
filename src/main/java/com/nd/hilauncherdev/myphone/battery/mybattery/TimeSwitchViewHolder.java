/*
 * Holds the views of one schedule row, so TimeSwitchListAdapter looks them up once at inflation
 * and then reuses them from the view's tag.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

class TimeSwitchViewHolder {
	
	final TimeSwitchListAdapter owner;

    public TextView titleView;
    public TextView timeView;
    public TextView detailView;
    
    public View deleteView;
    public View startView;
    public CheckBox checkBox;
    
    TimeSwitchViewHolder(TimeSwitchListAdapter adapter) {
    	this.owner = adapter;
    }
}
