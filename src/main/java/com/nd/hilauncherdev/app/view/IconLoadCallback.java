/*
 * Runs once on the main thread's idle queue to show an icon loaded in the background, but only if
 * the view is still bound to the same item.
 */
package com.nd.hilauncherdev.app.view;

import android.os.MessageQueue;

import com.nd.hilauncherdev.launcher.ShortcutInfo2;

/**
 * 图标在后台载入后，主线程空闲时把它显示到视图上；只运行一次
 */
class IconLoadCallback implements MessageQueue.IdleHandler {

    final AppMaskTextView view;

    private final ShortcutInfo2 item;

    IconLoadCallback(AppMaskTextView view, ShortcutInfo2 item) {
        this.view = view;
        this.item = item;
    }

    @Override
    public boolean queueIdle() {
        // 视图已换绑到别的项时不更新
        if (view.getTag() == item) {
            view.setIconBitmap(item.icon);
            view.invalidate();
        }
        // Returning false removes this handler from the MessageQueue after its single run.
        return false;
    }
}
