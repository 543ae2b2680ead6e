/*
 * Toggles the tapped app in the uninstall adapter's selection and sets the row's checkbox to
 * match, sending no message anywhere.
 */
package com.nd.hilauncherdev.myphone.appmanager.adapter;

import android.view.View;

import com.nd.hilauncherdev.myphone.appmanager.model.AppInfo;

class UninstallItemClickListener implements View.OnClickListener {
    private final AppInfo item;
    
    private final UninstallViewHolder holder;

    final UninstallAdapter adapter;

    UninstallItemClickListener(UninstallAdapter adapter, AppInfo item, UninstallViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // An app already in the list is removed and unticked; otherwise it is added and ticked,
        // which needs selectedItems to be non-null.
        if (adapter.selectedItems != null && adapter.selectedItems.size() > 0
                && adapter.selectedItems.contains(item)) {
            adapter.selectedItems.remove(item);
            holder.checkBox.setChecked(false);
        } else {
            adapter.selectedItems.add(item);
            holder.checkBox.setChecked(true);
        }
    }
}
