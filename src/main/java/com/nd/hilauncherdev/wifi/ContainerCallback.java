/*
 * Click listener that finishes the wifi settings activity, whatever view was clicked.
 */
package com.nd.hilauncherdev.wifi;

import android.view.View;

/**
 * The container's back button closes the screen.
 */
class ContainerCallback implements View.OnClickListener {
    final WifiSetMainActivity activity;

    ContainerCallback(WifiSetMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
