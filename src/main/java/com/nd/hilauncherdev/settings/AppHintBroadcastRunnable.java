/*
 * Reads the missed-call count and broadcasts it under the "hilauncherdev.application.hint" action,
 * tagged with the phone hint type, using the view's context.
 */
package com.nd.hilauncherdev.settings;

import android.content.Intent;

import com.nd.hilauncherdev.plugin.CallLogCounter;

class AppHintBroadcastRunnable implements Runnable {
    final CommunicateSettingsView view;

    AppHintBroadcastRunnable(CommunicateSettingsView view) {
        this.view = view;
    }

    @Override
    public void run() {
        int messageCount = CallLogCounter.getMissedCallCount(view.getContext());
        Intent intent = new Intent("hilauncherdev.application.hint");
        intent.putExtra("apphinttype", "apphinttypephone");
        // The missed-call count travels as the apphintcount extra. A count of 0 is still
        // broadcast.
        intent.putExtra("apphintcount", messageCount);
        view.getContext().sendBroadcast(intent);
    }
}
