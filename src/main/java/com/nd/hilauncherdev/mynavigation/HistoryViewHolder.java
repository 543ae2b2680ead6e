/*
 * Keeps the row's TextView so HistoryAdapter.getView can reuse a recycled row through its tag.
 */
package com.nd.hilauncherdev.mynavigation;

import android.widget.TextView;

class HistoryViewHolder {
    TextView textView;

    final HistoryAdapter adapter;

    HistoryViewHolder(final HistoryAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
