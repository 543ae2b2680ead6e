/*
 * Handles message code 1 by calling notifyDataSetChanged on TAB_THEME's adapter when one is set.
 * That redraws the list and updates its empty panel; every other code is ignored.
 */
package com.nd.hilauncherdev.menu.personal;

import android.os.Handler;
import android.os.Message;

class DownloadRefreshHandler extends Handler {

    final AllDownloadManagerActivity activity;

    DownloadRefreshHandler(AllDownloadManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            if (DownloadTab.TAB_THEME.adapter != null) {
                DownloadTab.TAB_THEME.adapter.notifyDataSetChanged();
            }
            break;
        }
    }

}
