/*
 * Runs after a delay from the start of a press. If the press is still pending when it runs, it
 * marks the gesture as cancelled and fires the view's long click, all while holding the lock on
 * pendingFlag.
 */
package com.nd.hilauncherdev.app.view;

/**
 * 编辑模式下按住超过150ms仍未松开时触发长按，之后的松开事件不再传给View
 */
class LongPressTask implements Runnable {

    final EditableIconView view;

    LongPressTask(EditableIconView view) {
        this.view = view;
    }

    @Override
    public void run() {
        synchronized (view.pendingFlag) {
            if (view.pendingFlag.get()) {
                view.cancelFlag.set(true);
                view.performLongClick();
            }
        }
    }
}
