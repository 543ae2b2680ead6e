/*
 * Closes the call-log long-press popup and then dials the chosen entry's address. The context is
 * reached through the long-click listener that owns the popup.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;
import android.widget.PopupWindow;

import com.nd.hilauncherdev.privatezone.model.CallLogEntry;
import com.nd.hilauncherdev.privatezone.util.SmsCallHelper;

class PopupDismissClickListener implements View.OnClickListener {
    final CallLogLongClickListener activity;
    private final PopupWindow popup;
    private final CallLogEntry item;

    PopupDismissClickListener (CallLogLongClickListener activity, final PopupWindow popup, final CallLogEntry item) {
        this.activity = activity;
        this.popup = popup;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The popup is closed first, so it is already gone even if the dial step does not return
        // normally.
        popup.dismiss ();
        SmsCallHelper.callNumber(activity.activity.context, item.address);
    }
}
