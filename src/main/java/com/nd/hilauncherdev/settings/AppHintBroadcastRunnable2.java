/*
 * Counts missed calls and broadcasts that count as an app hint. Each run reads the call log again,
 * so running it repeatedly gives a current count.
 */
package com.nd.hilauncherdev.settings;

import android.content.Intent;

import com.nd.hilauncherdev.plugin.CallLogCounter;

class AppHintBroadcastRunnable2 implements Runnable {

    final CommunicatePreferenceActivity activity;

    AppHintBroadcastRunnable2(final CommunicatePreferenceActivity settingactivity) {

        activity = settingactivity;
    }

    @Override
    public void run() {

        final int phoneCount = CallLogCounter.getMissedCallCount(activity);
        final Intent intent = new Intent("hilauncherdev.application.hint");
        // The type extra tells receivers which hint the count belongs to, here the phone hint.
        intent.putExtra("apphinttype", "apphinttypephone");
        intent.putExtra("apphintcount", phoneCount);
        activity.sendBroadcast(intent);
    }
}
