/*
 * Handler that rebuilds or updates the widget's toggle items on messages 1 and 2.
 */
package com.nd.hilauncherdev.widget.systemtoggler.widget;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {

    final SwitchWidget widget;

    RefreshHandler(SwitchWidget widget) {
        this.widget = widget;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other message code is ignored.
        switch (msg.what) {
            case 1:
            case 2:
                this.widget.refreshItems();
                break;
        }
    }
}
