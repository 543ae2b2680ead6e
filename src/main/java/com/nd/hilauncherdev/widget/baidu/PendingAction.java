/*
 * Deferred work that receives the marquee view it acts on.
 */
package com.nd.hilauncherdev.widget.baidu;

import android.view.View;

/**
 * 走马灯在不滚动时要做的一件事，如换上新的热词
 */
interface PendingAction {
    void execute(View marqueeView);
}
