/*
 * Broadcasts the id of a deleted local theme; nothing is sent when no context is available.
 */
package com.nd.hilauncherdev.theme.receiver;

import android.content.Intent;

import com.nd.hilauncherdev.datamodel.PandaPaths;

/**
 * 通知主题商店：本地主题被删除，其下载记录随之删除
 */
public class OnlineThemeOperateAssit {

    public static void broadcastThemeDelete(String themeId) {
        if (PandaPaths.getContext() == null) {
            return;
        }
        Intent intent = new Intent("nd.pandahome.hd.request.theme.delete.downlog");
        intent.putExtra("themeid", themeId);
        // Without this flag, receivers in apps that are in the stopped state would not get the
        // broadcast.
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        PandaPaths.getContext().sendBroadcast(intent);
    }
}
