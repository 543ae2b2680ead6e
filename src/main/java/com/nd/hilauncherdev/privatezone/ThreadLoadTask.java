/*
 * Loads the thread list for the stored identity in the background and then switches the screen
 * between its empty and filled states. doInBackground queries the store, and onPostExecute casts
 * the result and hands it to showThreads.
 */
package com.nd.hilauncherdev.privatezone;

import android.content.Context;
import android.view.View;

import com.nd.hilauncherdev.core.db.DatabaseAccess;
import com.nd.hilauncherdev.privatezone.sms.TaskCallback;

import java.util.List;

class ThreadLoadTask implements TaskCallback {
    final ThreadActivity activity;

    ThreadLoadTask (ThreadActivity activity) {
        this.activity = activity;
    }

    public List loadThreads(Context context, DatabaseAccess databaseAccess) {
        return activity.smsStore.listThreads(databaseAccess, activity.getStoredId());
    }
    @Override
    public void onPostExecute(Context context, Object result) {
        showThreads (context, (List)result);
    }

    public void showThreads (Context context, List result) {
        // A null or empty result resets an active select mode and calls enterEditMode. It then
        // hides the list and bottom bar, shows the empty layout, and clears the adapter.
        if (null == result || result.size () <= 0) {
            if (activity.threadAdapter.isSelectMode()) {
                activity.container.setSelected(false);
                activity.enterEditMode();
            }
            activity.listView.setVisibility(View.GONE);
            activity.emptyLayout.setVisibility(View.VISIBLE);
            activity.container.setBottomVisibility(View.GONE);
            activity.threadAdapter.clearAllItems();
        } else {
            // With results, only the container's selection is reset. The adapter's contents are
            // replaced, not merged.
            if (activity.threadAdapter.isSelectMode()) {
                activity.container.setSelected(false);
            }
            activity.listView.setVisibility(View.VISIBLE);
            activity.emptyLayout.setVisibility(View.GONE);
            activity.container.setBottomVisibility(View.VISIBLE);
            activity.threadAdapter.replaceItems (result);
        }
    }

    @Override
    public Object doInBackground(Context context, DatabaseAccess databaseAccess) {
        return loadThreads(context, databaseAccess);
    }
}
