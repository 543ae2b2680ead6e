/*
 * Toggles one running app in the adapter's shared selected list when its row is clicked. It
 * updates that row's checkbox directly instead of refreshing the whole list.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

import com.nd.hilauncherdev.myphone.mycleaner.cache.RunningAppInfo;

class ItemClickListener implements View.OnClickListener {

    final AppListAdapter      owner;
    private final RunningAppInfo item;
    private final ViewHolder     holder;

    ItemClickListener(AppListAdapter adapter,
            RunningAppInfo runningAppInfo, ViewHolder viewHolder) {
        owner = adapter;
        item = runningAppInfo;
        holder = viewHolder;
    }

    public void onClick(View view) {
        // The list and the checkbox change together, so the checkbox matches what getView would
        // draw from selected.
        if (owner.selected.contains(item)) {
            owner.selected.remove(item);
            holder.checkBox.setChecked(false);
        } else {
            owner.selected.add(item);
            holder.checkBox.setChecked(true);
        }
    }
}
