/*
 * Toggles white-list membership for one row's app. The current state comes from the AppInfo
 * trusted flag that setItems set from the white list. The row's button and badge change at once,
 * and then the package is added to or removed from SafeCenterPrefs and the activity refreshes its
 * adapters.
 */
package com.nd.hilauncherdev.safecenter;

import android.view.View;

import com.nd.hilauncherdev.safecenter.process.AppInfo;
import com.nd.hilauncherdev.safecenter.process.SafeCenterPrefs;

class TrustToggleListener implements View.OnClickListener {
    final DoubtAppAdapter adapter;
    private final AppInfo info;
    private final DoubtViewHolder holder;

    TrustToggleListener(DoubtAppAdapter adapter, AppInfo info, DoubtViewHolder holder) {
        this.adapter = adapter;
        this.info = info;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        SafeCenterPrefs safeCenterPrefs = adapter.activity.getSafeStore();
        if (info.isTrusted()) {
            adapter.setUntrustedState(holder);
            // When the store is null, only the row's appearance changes: nothing is saved and no
            // refresh happens.
            if (safeCenterPrefs != null) {
                safeCenterPrefs.removeWhiteList(adapter.activity, info.getPackageName());
                adapter.activity.refreshAdapters();
            }
        } else {
            adapter.setTrustedState(holder);
            if (safeCenterPrefs != null) {
                safeCenterPrefs.addWhiteList(adapter.activity, info.getPackageName());
                adapter.activity.refreshAdapters();
            }
        }
    }
}
