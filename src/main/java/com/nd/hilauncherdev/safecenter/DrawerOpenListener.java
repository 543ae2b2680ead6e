/*
 * Reacts to the drawer opening by setting the shared open flag. On rooted devices it swaps the
 * direction arrows and, while autoScan is on, logs an event, shows the tip view and refreshes the
 * startup list. On unrooted devices it hides the state, network and tip views and shows a no-root
 * info view instead.
 */
package com.nd.hilauncherdev.safecenter;

import android.view.View;
import android.widget.SlidingDrawer;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;

class DrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener {

    final SafeCenterActivity activity;

    DrawerOpenListener(SafeCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened() {
        SafeCenterActivity.isDrawerOpen = true;

        if (SafeCenterActivity.isRooted) {

            activity.checkDirectionUp.setVisibility(View.INVISIBLE);
            activity.checkDirectionDown.setVisibility(View.VISIBLE);

            // SafeCenterHandler clears autoScan when code 4 arrives, so after that the drawer
            // opens without the event or the refresh.
            if (activity.autoScan) {
                StatisticsReporter.submitEvent(activity.activityContext, 3040503);
                activity.notifyNoRootView.setVisibility(View.GONE);
                activity.notifyTipView.setVisibility(View.VISIBLE);
                activity.refreshStartupList();
            }
        } else {
            activity.notifyStateView.setVisibility(View.GONE);
            activity.notifyNoRootView.setVisibility(View.VISIBLE);
            ViewFactory.createInfoView(activity, activity.notifyNoRootView, 0,
                    R.string.safe_notify_noroot_hit1);
            activity.notifyNetClickView.setVisibility(View.GONE);

            activity.notifyTipView.setVisibility(View.GONE);
        }
    }
}
