/*
 * Popup "remove" item for a thread. It reports event 7010030, closes the popup, and hands the
 * entry to the activity's confirmRemoveThread.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;
import android.widget.PopupWindow;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.privatezone.model.MessageEntry;

class ThreadMenuRemoveListener implements View.OnClickListener {
    final ThreadItemLongClickListener outer;
    private final PopupWindow popup;
    private final MessageEntry item;
    ThreadMenuRemoveListener (ThreadItemLongClickListener outer, final PopupWindow popup, final MessageEntry item) {
        this.outer = outer;
        this.popup = popup;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        StatisticsReporter.report(outer.activity.context, 7010030);
        popup.dismiss ();
        outer.activity.confirmRemoveThread (item);
    }
}
