/*
 * Runs once when the message queue goes idle, marking the folder view as sorted and asking it to
 * redraw.
 */
package com.nd.hilauncherdev.app.ui.view;

import android.os.MessageQueue;

/**
 * 在消息队列空闲时加载文件夹图标的内容
 *
 */
class FolderIconIdleHandler implements MessageQueue.IdleHandler {
    final FolderIconTextView view;

    FolderIconIdleHandler(FolderIconTextView view) {
        this.view = view;
    }

    @Override
    public boolean queueIdle() {
        view.sorted = true;
        view.invalidate();

        return false; //钩子，处理完毕后会被移走
    }

}
