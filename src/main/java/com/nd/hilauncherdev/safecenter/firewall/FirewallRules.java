/*
 * Static helpers over FirewallRuleApplier that treat uids as decimal text. getRuleSet merges both
 * network lists, and setForbidden edits both lists, then rebuilds the full rule list to apply.
 */
package com.nd.hilauncherdev.safecenter.firewall;

import android.content.Context;

import com.nd.hilauncherdev.myphone.nettraffic.firewall.FirewallRuleApplier;
import com.nd.hilauncherdev.myphone.nettraffic.model.AppTrafficInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * The safe center's view of the traffic firewall: the uids (as text) kept from the network, by
 * mobile data or by wifi.
 */
public class FirewallRules {

    public static HashSet getRuleSet(Context context) {
        // The set returned for mobile is itself extended with the wifi uids and returned as the
        // union.
        HashSet uids = FirewallRuleApplier.loadMobileRuleUids(context);
        uids.addAll(FirewallRuleApplier.loadWifiRuleUids(context));
        return uids;
    }

    /**
     * Keeps the uid from both networks, or lets it back on both, and sets the rules again.
     *
     * @return false when the rules could not be set (no root)
     */
    public static boolean setForbidden(Context context, int uid, boolean forbidden) {
        HashSet mobile = FirewallRuleApplier.loadMobileRuleUids(context);
        HashSet wifi = FirewallRuleApplier.loadWifiRuleUids(context);
        String key = String.valueOf(uid);
        if (forbidden) {
            mobile.add(key);
            wifi.add(key);
        } else {
            // Unblocking removes the uid from both lists, so it gets no entry in the rebuilt list.
            mobile.remove(key);
            wifi.remove(key);
        }
        // Rules are rebuilt for every uid in either list, each keeping its own mobile and wifi
        // state. For example, forbidding 10050 sets both flags for it, while a uid blocked only on
        // wifi keeps mobileSelected false.
        HashSet all = new HashSet(mobile);
        all.addAll(wifi);
        List apps = new ArrayList();
        Iterator it = all.iterator();
        while (it.hasNext()) {
            String u = (String) it.next();
            AppTrafficInfo app = new AppTrafficInfo();
            // An entry that is not a decimal number makes parseInt throw NumberFormatException.
            app.uid = Integer.parseInt(u);
            app.mobileSelected = mobile.contains(u);
            app.wifiSelected = wifi.contains(u);
            apps.add(app);
        }
        return FirewallRuleApplier.applyRules(context, apps, true);
    }
}
