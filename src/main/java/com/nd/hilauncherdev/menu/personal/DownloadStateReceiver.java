/*
 * Receives download-state and theme-install broadcasts and applies them to TAB_THEME's adapter,
 * acting only when that adapter is a DownloadListAdapter. A download-state broadcast carries an
 * id, a state code and a progress value. States 0 and 1 update the progress, 2 removes the item
 * with a toast, 3 marks it finished, and 7 shows a failure toast and deletes it completely. Every
 * other action reads a theme id, removes that item on install success or failure, and refreshes
 * the theme list only on success.
 */
package com.nd.hilauncherdev.menu.personal;

import com.nd.android.pandahome.hd.R;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * 下载状态监听
 */
class DownloadStateReceiver extends BroadcastReceiver {

    final AllDownloadManagerActivity activity;

    DownloadStateReceiver(AllDownloadManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (DownloadTab.TAB_THEME.adapter != null
                && DownloadTab.TAB_THEME.adapter instanceof DownloadListAdapter) {
            DownloadListAdapter adapter = (DownloadListAdapter) DownloadTab.TAB_THEME.adapter;
            if ("com.nd.android.pandahome.hd_APK_DOWNLOAD_STATE".equals(action)) {
                final String id = intent
                        .getStringExtra("identification");
                // When the state extra is missing it defaults to 6. No case matches 6, so such a
                // broadcast changes nothing.
                int state = intent.getIntExtra("state", 6);
                int percentage = intent
                        .getIntExtra("progress", 0);
                switch (state) {
                case 0:
                    adapter.updateProgress(id, state, percentage);
                    break;
                case 1:
                    adapter.updateProgress(id, state, percentage);
                    break;
                case 2:
                    // The title comes from the on-screen holder, so the toast appears only when
                    // that row is visible. The item is removed from the list either way.
                    final DownloadViewHolder dvh = adapter.findHolder(id);
                    if (dvh != null && dvh.info != null) {
                        String title = dvh.info.title;
                        String message = String.format(activity
                                .getResources().getString(
                                        R.string.download_delete_success),
                                title);
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT)
                                .show();
                    }
                    adapter.removeItem(id);
                    // removeItem does not notify the view, so showPage(1) is what redraws the
                    // list.
                    activity.showPage(1);
                    break;
                case 3:
                    adapter.updateState(id, state);
                    break;
                case 7:
                    final DownloadViewHolder dvh2 = adapter.findHolder(id);
                    if (dvh2 != null && dvh2.info != null) {
                        String title = dvh2.info.title;
                        String message = String
                                .format(activity
                                        .getResources()
                                        .getString(
                                                R.string.download_failed),
                                        title);
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT)
                                .show();
                    }
                    // deleteItem also removes the download task and its stored record, whereas
                    // state 2 only drops the item from the list.
                    adapter.deleteItem(id);
                    break;
                }
            } else {
                final String identification = intent
                        .getStringExtra("download_theme_id");
                // The install-start action is matched here so that it does nothing.
                if (!"nd.pandahome.hd.download.theme.apt.install.start"
                        .equals(action)) {
                    if ("nd.pandahome.hd.download.theme.apt.install.success"
                            .equals(action)) {
                        adapter.removeItem(identification);
                        activity.refreshThemeList();
                    } else if ("nd.pandahome.hd.download.theme.apt.install.failure"
                            .equals(action)) {
                        adapter.removeItem(identification);
                    }
                }
            }
        }
    }
}
