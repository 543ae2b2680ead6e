/*
 * Background task that loads per-contact call summaries and then switches the call log screen
 * between its list and its empty state. doInBackground reads the summaries filtered by the
 * activity's record timestamp, and onPostExecute casts the result back to a List and hands it to
 * showCallLogs.
 */
package com.nd.hilauncherdev.privatezone;

import android.content.Context;
import android.view.View;

import com.nd.hilauncherdev.core.db.DatabaseAccess;
import com.nd.hilauncherdev.privatezone.db.PrivateZoneDao;
import com.nd.hilauncherdev.privatezone.sms.TaskCallback;

import java.util.List;

class CallLogLoadCallback
        implements TaskCallback {

    final CallLogsActivity activity;

    CallLogLoadCallback(CallLogsActivity callLogsActivity) {
        activity = callLogsActivity;
    }

    public List loadCallLogs(Context context, DatabaseAccess databaseAccess) {
        return PrivateZoneDao
                .listContactCallSummaries(databaseAccess, activity.getRecordTimestamp());
    }

    @Override
    public void onPostExecute(Context context, Object result) {
        showCallLogs(context, (List) result);
    }

    public void showCallLogs(Context context, List list) {
        // A null or empty result takes the empty branch, which in select mode also leaves that
        // mode through enterNormalMode. Both branches reset the container's selected state when
        // select mode is on.
        if (list != null && list.size() > 0) {
            if (activity.adapter.isSelectMode()) {
                activity.container.setSelected(false);
            }
            activity.listView.setVisibility(View.VISIBLE);
            activity.noDataLayout.setVisibility(View.GONE);
            // 0 and 8 are View.VISIBLE and View.GONE, so the bottom bar is shown only while there
            // are records.
            activity.container.setBottomVisibility(0);
            activity.adapter.replaceItems(list);
        } else {
            if (activity.adapter.isSelectMode()) {
                activity.container.setSelected(false);
                activity.enterNormalMode();
            }
            activity.listView.setVisibility(View.GONE);
            activity.noDataLayout.setVisibility(View.VISIBLE);
            activity.container.setBottomVisibility(8);
            activity.adapter.clearAllItems();
        }
    }

    @Override
    public Object doInBackground(Context context, DatabaseAccess databaseAccess) {
        return loadCallLogs(context, databaseAccess);
    }
}
