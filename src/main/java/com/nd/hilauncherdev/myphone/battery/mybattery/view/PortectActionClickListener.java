/*
 * Click listener that sends every click to the protect layout's refreshProtect, whichever view was
 * clicked.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.view;

import android.view.View;

class PortectActionClickListener implements android.view.View.OnClickListener {
    final MyBatteryPortectLayout portectLayout;

    PortectActionClickListener(MyBatteryPortectLayout portectLayout) {
        this.portectLayout = portectLayout;
        
    }

    @Override
    public void onClick(View v) {
        portectLayout.refreshProtect();
    }
}
