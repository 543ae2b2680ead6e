/*
 * Toggles a row's detail panel and updates the adapter's search key and its single selected row.
 * It then posts a ScrollToItemRunnable so the row is scrolled into view after this click returns.
 */
package com.nd.hilauncherdev.safecenter;

import android.view.View;

import com.nd.hilauncherdev.safecenter.process.AppInfo;

class ExpandItemClickListener implements View.OnClickListener {

    final AppListAdapter adapter;
    private final int position;
    private final AppViewHolder holder;
    private final AppInfo item;

    ExpandItemClickListener(AppListAdapter adapter, AppViewHolder holder, AppInfo item, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (holder.detailPanel.isShown()) {
            adapter.collapseDetail(holder);
            // searchKey tracks the open row: it holds the package name when the row is expanded
            // and null when it is collapsed.
            adapter.searchKey = null;
        } else {
            adapter.expandDetail(holder);
            adapter.searchKey = item.getPackageName();
        }
        // The first tap only seeds selectedHolder, so the panel comparison below finds the same
        // panel and collapses nothing.
        if (adapter.selectedHolder == null) {
            adapter.selectedHolder = holder;
        }
        // Only one item stays expanded: collapse the previously selected one
        if (holder.detailPanel != adapter.selectedHolder.detailPanel) {
            adapter.collapseDetail(adapter.selectedHolder);
            adapter.selectedHolder = holder;
        }
        adapter.handler.post(new ScrollToItemRunnable(this, position));
    }
}
