/*
 * Runs on the handler after LoadListRunnable, adding the loaded items to the tab's
 * DownloadListAdapter, sorting them and redrawing the list.
 */
package com.nd.hilauncherdev.menu.personal;

import java.util.List;

class UpdateAdapterRunnable implements Runnable {
    private final DownloadTab tab;
    private final List<DownloadItemInfo> items;

    final LoadListRunnable owner;

    UpdateAdapterRunnable(final LoadListRunnable owner, final DownloadTab tab, final List<DownloadItemInfo> items) {
        this.owner = owner;
        this.tab = tab;
        this.items = items;
    }

    @Override
    public void run() {
        // The cast requires this tab's adapter to be a DownloadListAdapter.
        DownloadListAdapter adapter = (DownloadListAdapter) tab.adapter;
        adapter.addItems(items);
        adapter.sortItems();
        adapter.notifyDataSetChanged();
    }

}
