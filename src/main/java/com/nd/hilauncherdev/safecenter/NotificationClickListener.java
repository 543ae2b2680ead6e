/*
 * Click handler for a notification row. The adapter's expanded fields (view, arrow, package, id)
 * are the single record of which row is open, and every row's listener shares them.
 */
package com.nd.hilauncherdev.safecenter;

import android.view.View;

import com.nd.android.pandahome.hd.R;

/**
 * Opens a notification row's actions, closing the row that was open before; a second tap closes
 * it.
 */
class NotificationClickListener implements View.OnClickListener {

    final NotifyListAdapter adapter;
    private final NotificationViewHolder holder;
    private final NotificationInfo item;
    private final int position;

    NotificationClickListener(NotifyListAdapter adapter, NotificationViewHolder holder, NotificationInfo item, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Read before anything changes, so tapping the row that is open closes it.
        boolean open = holder.detailView.getVisibility() == View.VISIBLE;
        // Another row is open: its panel is hidden and its arrow reset, and its expanded fields
        // are overwritten below.
        if (adapter.expandedView != null && adapter.expandedView != holder.detailView) {
            adapter.expandedView.setVisibility(View.GONE);
            if (adapter.expandedArrow != null) {
                adapter.expandedArrow.setImageResource(R.drawable.searchbox_btn_detail);
            }
        }
        if (open) {
            holder.detailView.setVisibility(View.GONE);
            holder.arrowView.setImageResource(R.drawable.searchbox_btn_detail);
            // Closing clears the record, and expandedId goes back to -1.
            adapter.expandedView = null;
            adapter.expandedArrow = null;
            adapter.expandedPackage = null;
            adapter.expandedId = -1;
        } else {
            holder.detailView.setVisibility(View.VISIBLE);
            holder.arrowView.setImageResource(R.drawable.searchbox_btn_detail_down);
            adapter.expandedView = holder.detailView;
            adapter.expandedArrow = holder.arrowView;
            adapter.expandedPackage = item.packageName;
            // The notification's long id is stored as an int in the adapter.
            adapter.expandedId = (int) item.id;
            // Asks the listener to scroll so the opened row stays on screen.
            if (adapter.callback != null) {
                adapter.callback.keepPositionVisible(position);
            }
        }
    }
}
