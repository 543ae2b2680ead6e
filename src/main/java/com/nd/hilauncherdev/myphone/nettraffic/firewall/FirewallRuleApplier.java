/*
 * Keeps the selections as two sets of uid strings, one per network, comma-joined under their
 * preference keys. applyRules can rebuild both sets from an app list, and revokeForUid drops one
 * uid; both end in applySavedRules, which rebuilds the whole chain from the stored sets on every
 * call. The script is written to su's standard input, and success means the shell exited with 0.
 */
package com.nd.hilauncherdev.myphone.nettraffic.firewall;

import android.content.Context;

import com.nd.hilauncherdev.myphone.nettraffic.citydata.TrafficPrefs;
import com.nd.hilauncherdev.myphone.nettraffic.model.AppTrafficInfo;

import java.io.DataOutputStream;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * The traffic firewall: the uids kept from mobile data and from wifi (stored comma-joined in the
 * "nettraffic" preferences) become iptables rules, in a chain of their own, set through the super
 * user shell; without root the rules cannot be set.
 */
public class FirewallRuleApplier {

	private static final String CHAIN = "nd_firewall";

	/**
	 * In iptables a trailing + matches any suffix, so rmnet+ covers rmnet0, rmnet1 and so on; each
	 * pattern gets its own rule.
	 */
	private static final String[] MOBILE_INTERFACES = new String[] { "rmnet+", "pdp+", "ppp+", "ccmni+", "uwbr+" };

	private static final String[] WIFI_INTERFACES = new String[] { "wlan+", "tiwlan+", "eth+" };

	public static HashSet loadMobileRuleUids(Context context) {
		return load(context, "firewall_mobile_uids");
	}

	public static HashSet loadWifiRuleUids(Context context) {
		return load(context, "firewall_wifi_uids");
	}

	private static HashSet load(Context context, String key) {
		HashSet uids = new HashSet();
		// Empty pieces, from an unset key or doubled commas, are skipped, so nothing stored gives
		// an empty set.
		for (String uid : TrafficPrefs.getInstance(context).getString(key, "").split(",")) {
			if (uid.length() > 0) {
				uids.add(uid);
			}
		}
		return uids;
	}

	private static void save(Context context, String key, HashSet uids) {
		StringBuilder sb = new StringBuilder();
		Iterator it = uids.iterator();
		while (it.hasNext()) {
			// Commas go only between items, so the stored text has none at either end; the order
			// is the HashSet's iteration order.
			if (sb.length() > 0) {
				sb.append(',');
			}
			sb.append(it.next());
		}
		TrafficPrefs.getInstance(context).putString(key, sb.toString());
	}

	/**
	 * Sets the rules of the apps' choices; with save, the choices are stored first.
	 *
	 * @return false when the rules could not be set
	 */
	public static boolean applyRules(Context context, List apps, boolean save) {
		// Without save, only the stored sets are applied, and apps is not read.
		if (save) {
			HashSet mobile = new HashSet();
			HashSet wifi = new HashSet();
			for (Object o : apps) {
				AppTrafficInfo app = (AppTrafficInfo) o;
				// An app can be in both sets.
				if (app.mobileSelected) {
					mobile.add(String.valueOf(app.uid));
				}
				if (app.wifiSelected) {
					wifi.add(String.valueOf(app.uid));
				}
			}
			save(context, "firewall_mobile_uids", mobile);
			save(context, "firewall_wifi_uids", wifi);
		}
		return applySavedRules(context);
	}

	/**
	 * Drops the rules of a removed app.
	 */
	public static void revokeForUid(Context context, int uid) {
		HashSet mobile = loadMobileRuleUids(context);
		HashSet wifi = loadWifiRuleUids(context);
		// The non-short-circuit | runs both removals, so the uid leaves both sets even when the
		// first removal succeeds.
		boolean changed = mobile.remove(String.valueOf(uid)) | wifi.remove(String.valueOf(uid));
		if (changed) {
			save(context, "firewall_mobile_uids", mobile);
			save(context, "firewall_wifi_uids", wifi);
			// The rules are rebuilt only when the uid was in a set, and the result is not checked.
			applySavedRules(context);
		}
	}

	private static boolean applySavedRules(Context context) {
		StringBuilder script = new StringBuilder();
		// The old chain is first unhooked, flushed and deleted with errors hidden, because these
		// steps fail when no chain exists yet; each run therefore starts from an empty chain.
		script.append("iptables -D OUTPUT -j ").append(CHAIN).append(" 2>/dev/null\n");
		script.append("iptables -F ").append(CHAIN).append(" 2>/dev/null\n");
		script.append("iptables -X ").append(CHAIN).append(" 2>/dev/null\n");
		// From here a failure exits with 1, 2 or 3, so waitFor returns nonzero and the method
		// returns false.
		script.append("iptables -N ").append(CHAIN).append(" || exit 1\n");
		// Appending to OUTPUT sends all outgoing packets through the chain.
		script.append("iptables -A OUTPUT -j ").append(CHAIN).append(" || exit 2\n");
		appendRules(script, loadMobileRuleUids(context), MOBILE_INTERFACES);
		appendRules(script, loadWifiRuleUids(context), WIFI_INTERFACES);
		script.append("exit 0\n");
		return runAsRoot(script.toString());
	}

	private static void appendRules(StringBuilder script, HashSet uids, String[] interfaces) {
		Iterator it = uids.iterator();
		while (it.hasNext()) {
			Object uid = it.next();
			for (String itf : interfaces) {
				// There is one REJECT rule for each uid and interface pattern; for example, 2
				// mobile uids give 2 × 5 = 10 rules.
				script.append("iptables -A ").append(CHAIN).append(" -o ").append(itf)
						.append(" -m owner --uid-owner ").append(uid).append(" -j REJECT || exit 3\n");
			}
		}
	}

	private static boolean runAsRoot(String script) {
		Process process = null;
		try {
			// If su cannot be started, exec throws and the method returns false.
			process = Runtime.getRuntime().exec("su");
			DataOutputStream out = new DataOutputStream(process.getOutputStream());
			out.writeBytes(script);
			out.flush();
			// Closing the stream ends the shell's input; the script's own exit line ends the
			// shell, and waitFor returns its code.
			out.close();
			return process.waitFor() == 0;
		} catch (Exception e) {
			return false;
		} finally {
			if (process != null) {
				// After a normal exit, destroy only releases the process; after an exception it
				// ends a shell that may still be running.
				process.destroy();
			}
		}
	}
}
