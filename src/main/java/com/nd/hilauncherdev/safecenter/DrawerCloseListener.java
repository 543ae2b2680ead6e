/*
 * When the sliding drawer closes, this records the closed state in the shared static flag, swaps
 * the direction arrows and resets the notification adapter's expansion state.
 */
package com.nd.hilauncherdev.safecenter;

import android.view.View;
import android.widget.SlidingDrawer;

import com.nd.android.pandahome.hd.R;

class DrawerCloseListener implements SlidingDrawer.OnDrawerCloseListener {

    final SafeCenterActivity activity;

    DrawerCloseListener(SafeCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerClosed() {
        SafeCenterActivity.isDrawerOpen = false;
        activity.checkDirectionUp.setVisibility(View.VISIBLE);
        activity.checkDirectionDown.setVisibility(View.GONE);
        // The expanded row's view and arrow are reset before their references are dropped, so the
        // adapter keeps no expanded row; expandedPackage is cleared and expandedId is set to -1.
        if (activity.notificationAdapter != null) {
            if (activity.notificationAdapter.expandedView != null) {
                activity.notificationAdapter.expandedView.setVisibility(View.GONE);
                activity.notificationAdapter.expandedView = null;
            }

            if (activity.notificationAdapter.expandedArrow != null) {
                activity.notificationAdapter.expandedArrow
                        .setImageResource(R.drawable.searchbox_btn_detail);
                activity.notificationAdapter.expandedArrow = null;
            }

            activity.notificationAdapter.expandedPackage = null;
            activity.notificationAdapter.expandedId = -1;
        }
    }
}
