/*
 * Confirm action for deleting a directory theme. It removes the stored record for the theme id,
 * deletes its files and broadcasts the deletion through OnlineThemeOperateAssit. It then posts
 * ThemeAdapterUpdateTask to the activity handler, so the adapter changes on the handler's thread.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.view.View;

import com.nd.hilauncherdev.theme.data.ThemeFileUtil;
import com.nd.hilauncherdev.theme.data.ThemeInfo;
import com.nd.hilauncherdev.theme.receiver.OnlineThemeOperateAssit;

class ThemeDeleteConfirmListener implements View.OnClickListener {

    final ThemeDeleteClickListener parent;
    private final ThemeInfo theme;

    ThemeDeleteConfirmListener(ThemeDeleteClickListener parent, ThemeInfo theme) {
        this.parent = parent;
        this.theme = theme;
    }

    @Override
    public void onClick(View v) {
        ThemeFileUtil.removeThemeRecord(parent.activity.context, theme.id);
        ThemeFileUtil.deleteThemeFiles(theme.id);
        OnlineThemeOperateAssit.broadcastThemeDelete(theme.id);
        //通知主线程更新
        parent.activity.handler.post(new ThemeAdapterUpdateTask(this, theme));
    }
}
