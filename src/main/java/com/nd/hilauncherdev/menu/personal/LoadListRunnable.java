/*
 * Gathers local themes and then online themes into one list on whatever thread runs it. It then
 * posts UpdateAdapterRunnable to the activity's handler, which adds the list to the given adapter
 * and sorts it.
 */
package com.nd.hilauncherdev.menu.personal;

import java.util.ArrayList;
import java.util.List;

class LoadListRunnable implements Runnable {

    private final DownloadListAdapter adapter;
    private final DownloadTab tab;

    final AllDownloadManagerActivity activity;

    LoadListRunnable(final AllDownloadManagerActivity activity, final DownloadListAdapter adapter, final DownloadTab tabId) {
        this.activity = activity;
        this.adapter = adapter;
        this.tab = tabId;
    }

    @Override
    public void run() {
        final List<DownloadItemInfo> items = new ArrayList<DownloadItemInfo>();
        ArrayList<DownloadItemInfo> localThemes = activity.getLocalThemes(adapter);
        // Either source may return null and then adds nothing, so an empty list can still be
        // posted.
        if (localThemes != null) items.addAll(localThemes);

        ArrayList<DownloadItemInfo> onlineThemes = activity.getOnlineThemes(adapter);
        if (onlineThemes != null) items.addAll(onlineThemes);

        activity.handler.post(new UpdateAdapterRunnable(this, tab, items));
    }
}
