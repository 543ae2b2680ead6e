/*
 * Confirm handler for deleting a theme. It asks the launcher to delete the installed theme id the
 * download store maps to this theme, removes the download task, resets the activity's state to
 * STOP with zero progress, and posts a state-changed message.
 */
package com.nd.hilauncherdev.myshop.theme.online.detail;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.nd.hilauncherdev.myshop.theme.DownloadState;
import com.nd.hilauncherdev.shop.shop3.ThemeShopV3LauncherExAPI;
import com.nd.hilauncherdev.webconnect.downloadmanage.db.theme.ThemeDownloadStore;

/**
 * 确认删除主题: 请求桌面删除装好的主题, 去掉下载记录, 按钮回到可下载
 */
class DeleteDialogListener implements DialogInterface.OnClickListener {

    final OnlineThemeDetailActivity activity;

    private final String themeId;

    DeleteDialogListener(OnlineThemeDetailActivity activity, String themeId) {
        this.activity = activity;
        this.themeId = themeId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ThemeDownloadStore store = ThemeDownloadStore.getInstance(activity);
        String newThemeId = store.getNewThemeId(themeId);
        // A null or empty id means no installed copy is recorded, so only the download record is
        // removed.
        if (!TextUtils.isEmpty(newThemeId))
            ThemeShopV3LauncherExAPI.requestThemeDelete(activity, newThemeId);
        store.removeTask(themeId);
        activity.updateThemeState(themeId, 0, DownloadState.STOP);
        activity.sendMessage(OnlineThemeDetailActivity.MESSAGE_STATE_CHANGED, themeId);
    }
}
