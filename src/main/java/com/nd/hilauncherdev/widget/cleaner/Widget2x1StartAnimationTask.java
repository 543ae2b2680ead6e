/*
 * Runnable that refreshes the 2x1 widget's data, then makes the yellow circle visible and starts
 * the widget's spinAnimation on it.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.view.View;

/**
 * 2x1清理助手P 启动清理
 */
class Widget2x1StartAnimationTask implements Runnable {

    final CleanerWidget2x1 widget;


    Widget2x1StartAnimationTask(CleanerWidget2x1 widget) {
        this.widget = widget;
    }

    public void run() {
        widget.refreshData();
        widget.yellowCircle.setVisibility(View.VISIBLE);
        widget.yellowCircle.startAnimation(widget.spinAnimation);
    }
}
