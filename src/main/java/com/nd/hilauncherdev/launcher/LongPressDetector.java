/*
 * Schedules a PressCheckTask on the view to fire a long click after 500 ms. cancelCheck removes
 * the pending task and drops it, so the next postCheck creates a new one; both methods reset
 * handled.
 */
package com.nd.hilauncherdev.launcher;

import android.view.View;

public class LongPressDetector {
    private int timeout = 500;
    private PressCheckTask checkTask;
    View view;
    boolean handled;

    public LongPressDetector(View view) {
        this.view = view;
    }

    public void postCheck() {
        handled = false;
        if (checkTask == null) {
            checkTask = new PressCheckTask(this);
        }
        view.postDelayed(checkTask, timeout);
    }

    public void cancelCheck() {
        handled = false;
        if (checkTask != null) {
            view.removeCallbacks(checkTask);
            checkTask = null;
        }
    }
}
