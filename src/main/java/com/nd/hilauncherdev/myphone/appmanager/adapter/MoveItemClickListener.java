/*
 * Toggles the tapped app in the move adapter's selection, ticks or unticks the row's checkbox to
 * match, then sends message 3 to the adapter's handler when one is set.
 */
package com.nd.hilauncherdev.myphone.appmanager.adapter;

import android.view.View;

import com.nd.hilauncherdev.myphone.appmanager.model.AppInfo;

class MoveItemClickListener implements View.OnClickListener {
    private final AppInfo item;
    
    private final MoveViewHolder holder;

    final MoveAdapter adapter;

    MoveItemClickListener(MoveAdapter adapter, AppInfo item, MoveViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // An empty list goes straight to the add branch; adding needs selectedItems to be
        // non-null.
        if (adapter.selectedItems != null && adapter.selectedItems.size() > 0
                && adapter.selectedItems.contains(item)) {
            adapter.selectedItems.remove(item);
            holder.checkBox.setChecked(false);
        } else {
            adapter.selectedItems.add(item);
            holder.checkBox.setChecked(true);
        }
        if (adapter.handler != null) {
            adapter.handler.sendEmptyMessage(3);
        }
    }
}
