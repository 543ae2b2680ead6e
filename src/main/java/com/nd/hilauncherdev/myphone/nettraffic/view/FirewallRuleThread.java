/*
 * Applies the firewall rules for the view's app list on a separate thread; the boolean result is
 * only logged, as an error on failure and a debug line on success.
 */
package com.nd.hilauncherdev.myphone.nettraffic.view;

import android.util.Log;

import com.nd.hilauncherdev.myphone.nettraffic.firewall.FirewallRuleApplier;

/**
 * 应用规则线程
 */
class FirewallRuleThread extends Thread {

    final NetTrafficFirewallView view;

    FirewallRuleThread(NetTrafficFirewallView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (!FirewallRuleApplier.applyRules(view.context, view.appList, true)) {
            Log.e("FireWallMainActivity", "应用规则失败！！！");
        } else {
            Log.d("FireWallMainActivity", "应用规则成功");
        }
    }
}
