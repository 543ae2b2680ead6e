/*
 * Handler that drives a periodic refresh of the 1x1 widget: each message with what 0 schedules the
 * next one, then refreshes the widget unless the launcher workspace is being edited.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.os.Handler;
import android.os.Message;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.launcher.Launcher;

/**
 * 1x1清理助手P UI刷新
 */
class Widget1x1RefreshHandler extends Handler {

    final CleanerWidget1x1 widget;

    Widget1x1RefreshHandler(CleanerWidget1x1 widget) {
        this.widget = widget;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            // Rescheduled before the check, so the cycle keeps running every 120000 ms (two
            // minutes) even when a round is skipped.
            widget.refreshHandler.sendEmptyMessageDelayed(0, 2 * 60 * 1000);
            Launcher launcher = (Launcher) ThemeStorage.getThemeContext();
            //非编辑模式更新Widget信息
            if (launcher == null || !launcher.isWorkspaceEditing()) {
                widget.refresh();
            }
        }
    }
}
