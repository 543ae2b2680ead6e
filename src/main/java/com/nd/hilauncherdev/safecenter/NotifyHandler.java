/*
 * Main-thread receiver of worker results for the notification list; it runs on the looper of the
 * thread that builds it, and any other what value is ignored.
 */
package com.nd.hilauncherdev.safecenter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;

/**
 * what 1: an app's notifications were cleared, so the list is read again; what 2: a firewall
 * switch was set (arg1 1) or could not be set (arg1 0).
 */
class NotifyHandler extends Handler {
    final NotifyListAdapter adapter;

    NotifyHandler(NotifyListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // With a listener, the whole list is read again through onListChanged(false);
                // without one, only the current rows redraw.
                if (adapter.callback != null) {
                    adapter.callback.onListChanged(false);
                } else {
                    adapter.notifyDataSetChanged();
                }
                break;
            case 2:
                if (msg.arg1 == 0) {
                    Toast.makeText(adapter.context, R.string.safe_notify_check_noroot, Toast.LENGTH_SHORT).show();
                }
                // Redraws after success or failure, so the firewall buttons match firewallSet.
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
