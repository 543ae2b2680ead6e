/*
 * Caches a history row's text view in the row's tag so that recycled rows skip findViewById; it
 * also keeps a reference to its adapter.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.widget.TextView;

public final class HistoryViewHolder {

    public TextView text;

    final HistoryAdapter owner;

    public HistoryViewHolder(final HistoryAdapter adapter) {
        this.owner = adapter;
    }
}
