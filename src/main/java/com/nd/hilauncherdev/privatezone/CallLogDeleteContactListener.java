/*
 * Popup menu action that deletes one call log entry: it reports a statistics event, closes the
 * popup and asks the activity to remove that entry.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;
import android.widget.PopupWindow;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.privatezone.model.CallLogEntry;

class CallLogDeleteContactListener
        implements View.OnClickListener {

    private final PopupWindow popupWindow;
    private final CallLogEntry contact;
    final CallLogLongClickListener holder;

    CallLogDeleteContactListener(CallLogLongClickListener callLogLongClickListener, PopupWindow popupWindow,
                                 CallLogEntry callLogEntry) {
        holder = callLogLongClickListener;
        this.popupWindow = popupWindow;
        contact = callLogEntry;
    }

    @Override
    public void onClick(View view) {
        // Event 7010033 is also reported by the multi-select delete button, so both delete paths
        // log the same event.
        StatisticsReporter
                .report(holder.activity.context, 7010033);
        popupWindow.dismiss();
        // The activity is reached through the long-click listener that built this popup.
        holder.activity.removeItem(contact);
    }
}
