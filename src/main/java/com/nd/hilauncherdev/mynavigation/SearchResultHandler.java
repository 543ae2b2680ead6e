/*
 * Installs loaded history on the search activity. For message 1 it builds a HistoryAdapter from
 * the list, attaches it to the history list view, and stores the newest keyword as latestHistory
 * when one exists. It then calls onHistoryLoaded. Other message codes are ignored.
 */
package com.nd.hilauncherdev.mynavigation;

import android.os.Handler;
import android.os.Message;

import java.util.LinkedList;

class SearchResultHandler extends Handler {
    final NavigationSearchActivity activity;

    SearchResultHandler(final NavigationSearchActivity activity) {
        // The no-argument Handler constructor binds to the constructing thread's looper, so
        // messages are handled on that thread.
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message message) {
        switch (message.what) {
            case 1: {
                // message.obj must be a LinkedList or null; a null list gives an adapter with zero
                // rows.
                this.activity.historyAdapter = new HistoryAdapter(this.activity, this.activity.getApplicationContext(), (LinkedList) message.obj);
                this.activity.historyListView.setAdapter(this.activity.historyAdapter);
                // With no rows, latestHistory keeps whatever value it had before.
                if (this.activity.historyAdapter.getCount() > 0) {
                    this.activity.latestHistory = this.activity.historyAdapter.getHistoryItem(0);
                }
                this.activity.onHistoryLoaded();
                break;
            }
        }
    }
}
