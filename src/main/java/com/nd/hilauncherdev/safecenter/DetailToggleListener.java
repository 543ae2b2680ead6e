/*
 * Toggles the expandable detail panel of one row in the suspicious-app list and keeps the
 * adapter's record of the open row. A click flips the clicked row, updates the adapter's
 * expandedPackage and expandedHolder, collapses a different previously open row, and then posts a
 * DetailToggleRunnable with the row position to the adapter's handler.
 */
package com.nd.hilauncherdev.safecenter;

import android.view.View;

import com.nd.hilauncherdev.safecenter.process.AppInfo;

class DetailToggleListener implements View.OnClickListener {
    final DoubtAppAdapter adapter;
    private final DoubtViewHolder holder;
    private final AppInfo info;
    private final int position;

    DetailToggleListener(DoubtAppAdapter adapter, DoubtViewHolder holder, AppInfo info, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.info = info;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (holder.detailView.isShown()) {
            adapter.collapseDetail(holder);
            adapter.expandedPackage = null;
        } else {
            adapter.expandDetail(holder);
            adapter.expandedPackage = info.getPackageName();
        }
        // On the first click no row is remembered, so this row is taken as the remembered one; the
        // dereference of expandedHolder below needs it non-null.
        if (adapter.expandedHolder == null) {
            adapter.expandedHolder = holder;
        }

        // Rows are compared by their detail view. If another row was open, it is collapsed and
        // this row becomes the remembered one, so only the clicked row stays expanded.
        if (holder.detailView != adapter.expandedHolder.detailView) {
            adapter.collapseDetail(adapter.expandedHolder);
            adapter.expandedHolder = holder;
        }
        adapter.handler.post(new DetailToggleRunnable(this, position));
    }
}
