/*
 * Toggles an app's trust. A trusted item is shown as untrusted and removed from the stored white
 * list; an untrusted item is shown as trusted and added. The activity then refreshes its adapters.
 */
package com.nd.hilauncherdev.safecenter;

import android.view.View;

import com.nd.hilauncherdev.safecenter.process.AppInfo;
import com.nd.hilauncherdev.safecenter.process.SafeCenterPrefs;

class ItemActionClickListener implements View.OnClickListener {

    final AppListAdapter adapter;
    private final AppInfo item;
    private final AppViewHolder holder;

    ItemActionClickListener(AppListAdapter adapter, AppInfo item, AppViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // When the store is null, only the row's appearance changes: nothing is saved and the
        // adapters are not refreshed.
        SafeCenterPrefs store = adapter.activity.getSafeStore();
        if (item.isTrusted()) {
            adapter.showUntrustedState(holder);
            if (store != null) {
                store.removeWhiteList(adapter.activity, item.getPackageName());
                adapter.activity.refreshAdapters();
            }
        } else {
            adapter.showTrustedState(holder);
            if (store != null) {
                store.addWhiteList(adapter.activity, item.getPackageName());
                adapter.activity.refreshAdapters();
            }
        }
    }
}
