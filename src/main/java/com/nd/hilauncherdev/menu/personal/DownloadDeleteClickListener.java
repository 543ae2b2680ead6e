/*
 * Confirms deletion of one download. It dismisses the dialog, removes the task from the activity's
 * download manager, drops the item from the tab's adapter and redraws the list. Once the list is
 * empty, the tab's panel is shown.
 */
package com.nd.hilauncherdev.menu.personal;

import android.content.DialogInterface;

import com.nd.hilauncherdev.webconnect.downloadmanage.adapter.DownloadAdapter;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;

class DownloadDeleteClickListener implements DialogInterface.OnClickListener {

    private final BaseDownloadInfo info;
    private final DownloadAdapter adapter;
    private final DownloadTab tab;
    final AllDownloadManagerActivity activity;

    DownloadDeleteClickListener(final AllDownloadManagerActivity activity, final BaseDownloadInfo info, final DownloadAdapter adapter, final DownloadTab tab) {
        this.activity = activity;
        this.info = info;
        this.adapter = adapter;
        this.tab = tab;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        // The task is deleted by its identification before the row goes, so the manager and the
        // list end up in step.
        activity.downloadManager.deleteTask(info.identification);
        adapter.removeItem(info);
        adapter.notifyDataSetChanged();
        // This is checked after removal, so deleting the only item leaves count 0 and shows the
        // panel.
        if (adapter.getCount() == 0) {
            tab.setPanelVisible(true);
        }
    }

}
