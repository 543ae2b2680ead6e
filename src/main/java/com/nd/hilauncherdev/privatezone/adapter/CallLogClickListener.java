/*
 * Handles a tap on a call-log row's privacy icon by passing the bound entry's address and the
 * adapter's context to SmsCallHelper.callNumber.
 */
package com.nd.hilauncherdev.privatezone.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.nd.hilauncherdev.privatezone.model.CallLogEntry;
import com.nd.hilauncherdev.privatezone.util.SmsCallHelper;

class CallLogClickListener implements OnClickListener {

    private final CallLogEntry entry;

    final CallLogAdapter adapter;

    CallLogClickListener(CallLogAdapter adapter, CallLogEntry entry) {
        this.adapter = adapter;
        this.entry = entry;
    }

    @Override
    public void onClick(View arg0) {
        // Without an entry there is no number to use, so the tap is ignored.
        if (null == entry) {
            return;
        }
        SmsCallHelper.callNumber(adapter.context, entry.address);
    }

}
