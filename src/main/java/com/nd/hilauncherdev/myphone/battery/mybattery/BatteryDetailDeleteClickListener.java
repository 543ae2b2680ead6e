/*
 * Handles the kill button on a battery detail row. It reports a statistics event, marks the item
 * stopped, hides the button, sets the row's status text to not running, and then asks
 * BatteryUsageManager to kill the item's package.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import com.nd.android.pandahome.hd.R;

import android.view.View;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.myphone.battery.mybattery.model.BatteryAppItem;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.BatteryUsageManager;

class BatteryDetailDeleteClickListener implements View.OnClickListener {

    final BatteryDetailAdapter adapter;
    private final BatteryAppItem item;
    private final BatteryDetailViewHolder holder;

    BatteryDetailDeleteClickListener(BatteryDetailAdapter adapter, BatteryAppItem item, BatteryDetailViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        StatisticsReporter.reportEvent(adapter.context, 3040932);
        // The model is changed as well as the view, so a later rebind of this row through getView
        // also shows it stopped with the button hidden.
        item.setRunning(false);
        holder.actionIcon.setVisibility(View.INVISIBLE);
        holder.statusText.setText(adapter.context
                .getString(R.string.status_not_running));
        BatteryUsageManager.getInstance(adapter.context).killProcess(adapter.context, item.getPackageName());
    }
}
