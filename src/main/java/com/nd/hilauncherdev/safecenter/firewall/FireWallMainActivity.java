/*
 * Hosts NetTrafficFirewallView inside a MyphoneContainer whose back button finishes the screen.
 * The view is loaded in onCreate, asked to reload on every pause and released on destroy.
 */
package com.nd.hilauncherdev.safecenter.firewall;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.framework.MyphoneContainer;
import com.nd.hilauncherdev.myphone.nettraffic.view.NetTrafficFirewallView;

/**
 * The firewall screen of the safe center: the apps that may use the network, each with its mobile
 * and wifi switch. The choices are set when the screen is left.
 */
public class FireWallMainActivity extends Activity {

    private NetTrafficFirewallView firewallView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firewallView = new NetTrafficFirewallView(this);
        MyphoneContainer container = new MyphoneContainer(this);
        container.setContent(getString(R.string.safe_notify_firewall_title), firewallView, 0);
        container.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(container);
        firewallView.loadView();
        // Set before anything is chosen, so the caller always receives RESULT_OK, even after back.
        setResult(RESULT_OK);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, also when another screen covers this one, not only when it closes.
        firewallView.reloadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        firewallView.release();
    }
}
