/*
 * Click handler that flips a uid's network block in the adapter's shared firewallSet and updates
 * the button at once. It then sets the firewall rule on a worker thread and reports back through
 * the adapter's handler.
 */
package com.nd.hilauncherdev.safecenter;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.safecenter.firewall.FirewallRules;

/**
 * Keeps the notifying app off the network, or lets it back, through the firewall.
 */
class FirewallClickListener implements View.OnClickListener {

    final NotifyListAdapter adapter;
    private final int uid;

    FirewallClickListener(NotifyListAdapter adapter, int uid) {
        this.adapter = adapter;
        this.uid = uid;
    }

    @Override
    public void onClick(View v) {
        // A uid of -1 makes the click do nothing.
        if (uid == -1) {
            return;
        }
        // Set entries are uids as text. Absence means the app is on the network now, so this click
        // blocks it.
        final boolean forbid = !adapter.firewallSet.contains(String.valueOf(uid));
        if (forbid) {
            adapter.firewallSet.add(String.valueOf(uid));
        } else {
            adapter.firewallSet.remove(String.valueOf(uid));
        }
        // The button text now offers the reverse action, and the selected state marks a blocked
        // app.
        TextView text = (TextView) v.findViewById(R.id.safe_forbid_net_btn_text);
        if (text != null) {
            text.setText(forbid ? R.string.safe_notify_open_app_net : R.string.safe_notify_close_app_net);
            text.setSelected(forbid);
        }
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                boolean result = FirewallRules.setForbidden(adapter.context, uid, forbid);
                // Message what 2 carries arg1 1 for success or 0 for failure; NotifyHandler shows
                // a toast on 0 and redraws either way.
                Message m = adapter.handler.obtainMessage(2, result ? 1 : 0, 0);
                adapter.handler.sendMessage(m);
            }
        });
    }
}
