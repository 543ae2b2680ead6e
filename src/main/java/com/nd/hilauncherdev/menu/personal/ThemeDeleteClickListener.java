/*
 * Confirms deleting a theme. The row with this key leaves the adapter at once, and ThemeDeleteTask
 * removes the stored data and files on a background thread.
 */
package com.nd.hilauncherdev.menu.personal;

import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.util.ThreadUtils;

class ThemeDeleteClickListener implements DialogInterface.OnClickListener {

    final AllDownloadManagerActivity activity;
    private final DownloadListAdapter adapter;
    private final String key;

    ThemeDeleteClickListener(final AllDownloadManagerActivity activity, final DownloadListAdapter adapter, final String key) {
        this.activity = activity;
        this.adapter = adapter;
        this.key = key;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The row is removed before the task starts, so the list updates without waiting for the
        // files to be deleted.
        adapter.removeItem(key);
        ThreadUtils.execute(new ThemeDeleteTask(this, key));

    }
}
