/*
 * Deletes a theme by id. It removes the download-store entry, the theme record and the files, then
 * broadcasts the deletion. Finally it tells theme lists to refresh and has the activity show page
 * 1.
 */
package com.nd.hilauncherdev.menu.personal;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.theme.receiver.OnlineThemeOperateAssit;
import com.nd.hilauncherdev.theme.data.ThemeFileUtil;
import com.nd.hilauncherdev.webconnect.downloadmanage.db.theme.ThemeDownloadStore;

class ThemeDeleteTask implements Runnable {

    private final String key;
    final ThemeDeleteClickListener owner;

    ThemeDeleteTask(final ThemeDeleteClickListener owner, final String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public void run() {
        Context context = owner.activity;
        // The activity serves as the Context for every store, file and broadcast call below.
        ThemeDownloadStore.getInstance(context).removeByNewThemeId(key);
        ThemeFileUtil.removeThemeRecord(context, key);
        ThemeFileUtil.deleteThemeFiles(key);
        OnlineThemeOperateAssit.broadcastThemeDelete(key);

        // 通知刷新主题列表
        Intent intent = new Intent("nd.panda.theme.list.refresh");
        // Sent only after the store entries and files are gone, so receivers reload a list that no
        // longer has the theme.
        context.sendBroadcast(intent);

        // Runs last, after all deletion and broadcast steps.
        owner.activity.showPage(1);
    }

}
