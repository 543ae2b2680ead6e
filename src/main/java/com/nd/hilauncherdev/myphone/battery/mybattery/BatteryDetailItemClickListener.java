/*
 * Click handler for a battery detail row's info area; its onClick body is empty, so a tap there
 * has no effect.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

class BatteryDetailItemClickListener implements View.OnClickListener {

    final BatteryDetailAdapter adapter;

    BatteryDetailItemClickListener(BatteryDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
    }
}
