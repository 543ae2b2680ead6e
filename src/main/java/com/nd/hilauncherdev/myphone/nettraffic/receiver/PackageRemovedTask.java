/*
 * Background cleanup for an uninstalled package: deletes its traffic data by name and uid, then
 * revokes firewall rules for that uid.
 */
package com.nd.hilauncherdev.myphone.nettraffic.receiver;

import android.content.Context;

import com.nd.hilauncherdev.myphone.nettraffic.db.TrafficDataManager;
import com.nd.hilauncherdev.myphone.nettraffic.firewall.FirewallRuleApplier;

class PackageRemovedTask implements Runnable {
    final NetTrafficRankingPackageBroadcast broadcast;
    private final Context context;
    private final String packageString;
    private final int uid;

    PackageRemovedTask(NetTrafficRankingPackageBroadcast broadcast,
                       Context context,
                       String packageString,
                       int uid) {
        this.broadcast = broadcast;
        this.context = context;
        this.packageString = packageString;
        this.uid = uid;
    }

    @Override
    public void run() {
        // Any failure, including a null package string, is swallowed; if removal throws, the
        // firewall step is skipped.
        try {
            // Removes every "package:" occurrence, so "package:a.b" becomes "a.b".
            TrafficDataManager.getInstance(context).removePackage(packageString.replaceAll("package:", ""), uid);
            FirewallRuleApplier.revokeForUid(context, uid);
        } catch (Exception e) {
            // ignore;
        }
    }
}
