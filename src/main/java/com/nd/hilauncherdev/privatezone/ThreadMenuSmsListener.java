/*
 * Popup "message" item for a thread. It reports event 7010032, closes the popup, and opens the
 * conversation screen for the thread id. This is the same launch a plain tap performs, but it does
 * not queue the mark-as-read job.
 */
package com.nd.hilauncherdev.privatezone;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.privatezone.model.MessageEntry;

class ThreadMenuSmsListener implements View.OnClickListener {
    final ThreadItemLongClickListener outer;
    private final PopupWindow popup;
    private final MessageEntry item;
    ThreadMenuSmsListener (ThreadItemLongClickListener outer, final PopupWindow popup, final MessageEntry item) {
        this.outer = outer;
        this.popup = popup;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        StatisticsReporter.report(outer.activity.context, 7010032);
        popup.dismiss ();
        Intent intent = new Intent(outer.activity.context, SmsActivity.class);
        intent.putExtra("threadId", item.id);
        // NEW_TASK lets startActivity work even when the stored context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        outer.activity.context.startActivity(intent);
    }
}
