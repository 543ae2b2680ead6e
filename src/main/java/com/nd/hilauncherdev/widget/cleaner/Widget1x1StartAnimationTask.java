/*
 * Runnable that refreshes the 1x1 widget's data, then makes the hint image visible and starts the
 * widget's spinAnimation on it.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.view.View;

/**
 * 1x1清理助手P启动清理
 */
class Widget1x1StartAnimationTask implements Runnable {

    final CleanerWidget1x1 widget;

    Widget1x1StartAnimationTask(CleanerWidget1x1 widget) {
        this.widget = widget;
    }

    public void run() {
        widget.refreshData();
        widget.hintImage.setVisibility(View.VISIBLE);
        widget.hintImage.startAnimation(widget.spinAnimation);
    }
}
