/*
 * Handler given to the brightness and brightness-mode content observers. For what values 1 and 2
 * it refreshes the main switch view and ignores all others. It is created during activity
 * construction, so it handles messages on that thread's looper.
 */
package com.nd.hilauncherdev.widget.systemtoggler;

import android.os.Handler;
import android.os.Message;

/**
 * 亮度观察者通知时刷新界面
 */
class ViewRefreshHandler extends Handler {

    final SystemSwitchDetailActivity activity;

    ViewRefreshHandler(SystemSwitchDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.mainView.refresh();
                break;
            case 2:
                //刷新UI
                activity.mainView.refresh();
                break;
        }
    }
}
