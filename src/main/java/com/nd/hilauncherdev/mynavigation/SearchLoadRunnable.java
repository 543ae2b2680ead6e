/*
 * Loads stored history on whatever thread runs it. The result is newest first and capped at the
 * activity's history limit. The list is posted to the activity's handler as message 1, the code
 * SearchResultHandler's case 1 expects.
 */
package com.nd.hilauncherdev.mynavigation;

import android.os.Message;

import com.nd.hilauncherdev.mynavigation.model.db.HistoryDao;

class SearchLoadRunnable implements Runnable {
    final NavigationSearchActivity activity;

    SearchLoadRunnable(final NavigationSearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        final Message message = new Message();
        message.what = 1;
        message.obj = HistoryDao.loadRecentSearches(this.activity.getApplicationContext(), this.activity.getMaxHistoryCount(this.activity.getApplicationContext()));
        // sendMessage queues the list for the handler's looper thread, so adapter setup happens
        // there rather than on this thread.
        this.activity.handler.sendMessage(message);
    }
}
