/*
 * Click handler for a battery list row's left area; its onClick body is empty, so a tap there does
 * nothing.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

class BatteryListItemClickListener implements View.OnClickListener {

    final BatteryListAdapter adapter;

    BatteryListItemClickListener(BatteryListAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {
    }

}
