/*
 * Handles the clear buttons of the notification list. The clicked button's tag holds the
 * NotificationInfo set in getView. The click reports a statistics event, drops the matching entry
 * from the adapter's list on the UI thread, and hands the actual clearing to a DismissRunnable on
 * a background thread.
 */
package com.nd.hilauncherdev.safecenter;

import android.view.View;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;

class DismissClickListener implements View.OnClickListener {
    final NotifyListAdapter adapter;

    DismissClickListener(NotifyListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        NotificationInfo tag = (NotificationInfo) view.getTag();
        // A button without a tag does nothing at all.
        if (tag != null) {
            StatisticsReporter.submitEvent(adapter.context, 3040502);
            NotificationInfo item = null;
            for (Object o : adapter.items) {
                NotificationInfo i = (NotificationInfo) o;
                // Entries match on package name plus id, not on identity, and only the first match
                // is removed.
                if (tag.packageName.equals(i.packageName) && tag.id == i.id) {
                    item = i;
                    break;
                }
            }
            if (item != null) {
                adapter.items.remove(item);
                adapter.notifyDataSetChanged();
            }
            ThreadUtils.runInBackground(new DismissRunnable(this, tag));
        }
    }
}
