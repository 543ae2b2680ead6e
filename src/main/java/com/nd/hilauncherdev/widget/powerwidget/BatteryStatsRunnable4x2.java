package com.nd.hilauncherdev.widget.powerwidget;

import android.os.Message;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.myphone.util.SystemMemoryUtil;

/**
 * Cleans memory in the background and stores the result in the message.
 */
class BatteryStatsRunnable4x2 implements Runnable {
    final RefreshAnimationListener4x2 animListener;
    private final Message message;

    BatteryStatsRunnable4x2(RefreshAnimationListener4x2 animListener, Message message) {
        this.animListener = animListener;
        this.message = message;
    }

    @Override
    public void run() {
        // Memory is measured before and after cleaning; the two values are combined into arg2.
        int before = SystemMemoryUtil.getInstance(this.animListener.refreshListener.view.context).getAvailableMemory();
        int gcNum = SystemMemoryUtil.getInstance(this.animListener.refreshListener.view.context).cleanMemory(true);
        int after = SystemMemoryUtil.getInstance(this.animListener.refreshListener.view.context).getAvailableMemory();

        StatisticsReporter.reportEvent(this.animListener.refreshListener.view.context, 3040901);

        // what 5 makes the handler show the cleanup toast. arg2 here is after minus before, which
        // matches the other widget.
        this.message.what = 5;
        this.message.arg1 = gcNum;
        this.message.arg2 = after - before;
        // The rotation repeats until it is cleared, so it is ended here, on the main thread, once the
        // message is filled; its end sends the message.
        animListener.refreshListener.view.updateHandler.post(new Runnable() {
            @Override
            public void run() {
                animListener.refreshListener.view.secondaryButtonIcon.clearAnimation();
            }
        });
    }

}
