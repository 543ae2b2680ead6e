/*
 * Clears the view's cancel flag and invalidates the view, so its next draw shows the unpressed
 * state.
 */
package com.nd.hilauncherdev.app.view;

/**
 * 松开后恢复未按下的外观
 */
class ResetTask implements Runnable {

    final EditableIconView view;

    ResetTask(EditableIconView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.cancelFlag.set(false);
        view.invalidate();
    }
}
