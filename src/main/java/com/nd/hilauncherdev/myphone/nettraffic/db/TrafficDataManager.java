/*
 * recordTraffic and removePackage are the only writers. recordTraffic reads the system counters in
 * bytes, converts them to KB, subtracts the kept counters, and adds the growth to rows keyed by
 * dev, date and data_id, all in one transaction. The readers sum rx+tx over date ranges:
 * sumTraffic for totals, dailyTraffic per date, and getAppTraffic per uid with both networks,
 * which queryRecords, getTrafficByPackage, queryDaySummary and queryTrafficMap build on. Each
 * method opens its own NetTrafficBytesDbHelper and closes it before returning, and recordTraffic
 * is synchronized so two recordings never read the same kept counters.
 */
package com.nd.hilauncherdev.myphone.nettraffic.db;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;

import com.nd.hilauncherdev.myphone.nettraffic.citydata.DateUtils2;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.TrafficPrefs;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.TrafficStatsCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Records and reads the traffic log (NetTrafficBytes, in KB). The system counts bytes since the
 * phone started; each recording adds what was counted since the last one to the day's rows: the
 * whole phone's mobile (dev 0) and wifi (dev 1) traffic under data_id 0, and each app's traffic,
 * under its uid, on the network in use. The counters last read are kept in the "nettraffic"
 * preferences, and are dropped when the phone has started again.
 */
public class TrafficDataManager {

	private static TrafficDataManager instance;

	private Context context;

	private TrafficDataManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized TrafficDataManager getInstance(Context context) {
		if (instance == null) {
			instance = new TrafficDataManager(context);
		}
		return instance;
	}

	/**
	 * Adds the traffic counted since the last recording to the day, the apps' traffic on the
	 * network net (0 mobile, 1 wifi), then brings FlowConfig's figures up to date.
	 */
	public synchronized void recordTraffic(int net, String date) {
		TrafficPrefs prefs = TrafficPrefs.getInstance(context);
		// Boot time in minutes is wall time minus time since boot. The two clocks are read a
		// moment apart, so the same boot can differ by a minute, which is why only a gap over 1
		// counts as a reboot. With -1 stored, the first recording is treated as coming after a
		// reboot, and a change of the wall clock by over a minute is treated the same way.
		long bootTime = (System.currentTimeMillis() - SystemClock.elapsedRealtime()) / 60000;
		boolean rebooted = Math.abs(prefs.getLong("traffic_boot_minute", -1) - bootTime) > 1;
		prefs.putLong("traffic_boot_minute", bootTime);

		// kb turns a negative counter into 0.
		float mobileRx = kb(TrafficStatsCompat.getMobileRxBytes());
		float mobileTx = kb(TrafficStatsCompat.getMobileTxBytes());
		// Wifi is the total less mobile, held at 0 if the total reads lower than mobile.
		float wifiRx = Math.max(0, kb(TrafficStatsCompat.getTotalRxBytes()) - mobileRx);
		float wifiTx = Math.max(0, kb(TrafficStatsCompat.getTotalTxBytes()) - mobileTx);

		NetTrafficBytesDbHelper helper = new NetTrafficBytesDbHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			db.beginTransaction();
			// These are the phone-wide rows, data_id 0 with dev 0 for mobile and dev 1 for wifi,
			// that sumTraffic reads with uid 0.
			addTraffic(db, 0, date, 0, delta(prefs, "base_mobile_rx", mobileRx, rebooted),
					delta(prefs, "base_mobile_tx", mobileTx, rebooted));
			addTraffic(db, 1, date, 0, delta(prefs, "base_wifi_rx", wifiRx, rebooted),
					delta(prefs, "base_wifi_tx", wifiTx, rebooted));
			// The current wifi counters in KB, rx plus tx, not a delta.
			FlowConfig.wifiBaseline = wifiRx + wifiTx;
			PackageManager pm = context.getPackageManager();
			Map recorded = new HashMap();
			// Several packages can share a uid; recorded lets only the first of them through, so a
			// shared uid is counted once per recording. Apps without the INTERNET permission are
			// skipped.
			for (ApplicationInfo app : pm.getInstalledApplications(0)) {
				if (recorded.containsKey(app.uid)
						|| pm.checkPermission(Manifest.permission.INTERNET, app.packageName) != PackageManager.PERMISSION_GRANTED) {
					continue;
				}
				recorded.put(app.uid, true);
				// All of an app's growth since the last recording is booked under net, the network
				// in use at this call.
				addTraffic(db, net, date, app.uid,
						delta(prefs, "base_uid_rx_" + app.uid, kb(TrafficStatsCompat.getUidRxBytes(app.uid)), rebooted),
						delta(prefs, "base_uid_tx_" + app.uid, kb(TrafficStatsCompat.getUidTxBytes(app.uid)), rebooted));
			}
			// Without this, endTransaction rolls back every row written above; if anything throws,
			// the finally still closes the helper and the FlowConfig update is skipped.
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			helper.close();
		}
		// Runs only after the commit, so update reads the new rows.
		FlowConfig.getInstance(context).update(date);
	}

	private static float kb(long bytes) {
		// For example, 2048 bytes gives 2.0 KB, and a negative count gives 0.
		return bytes < 0 ? 0 : bytes / 1024f;
	}

	/**
	 * What the counter grew since the kept value, which is then replaced. A counter smaller than
	 * the kept one has started again, and all of it is new.
	 */
	private static float delta(TrafficPrefs prefs, String key, float now, boolean rebooted) {
		// After a reboot the base is 0, so everything counted since boot is new. With no kept
		// value the base is now, so a counter's first reading adds nothing. For example, kept 500
		// and now 650 add 150 and keep 650.
		float base = rebooted ? 0 : prefs.getFloat(key, now);
		prefs.putFloat(key, now);
		// For example, kept 500 and now 100 add the whole 100.
		return now >= base ? now - base : now;
	}

	private static void addTraffic(SQLiteDatabase db, int dev, String date, int uid, float rx, float tx) {
		// With no growth no row is touched or created, so days without traffic have no rows.
		if (rx <= 0 && tx <= 0) {
			return;
		}
		String[] args = new String[] { String.valueOf(dev), date, String.valueOf(uid) };
		// The update comes first; when no row matches it changes nothing, and the select below
		// decides whether to insert. Its args follow the placeholders: rx, tx, dev, date, uid.
		db.execSQL("update NetTrafficBytes set rx=rx+?, tx=tx+? where dev=? and date=? and data_id=?",
				new Object[] { rx, tx, dev, date, uid });
		// args lists dev, date and uid in the select's placeholder order.
		Cursor c = db.rawQuery("select id from NetTrafficBytes where dev=? and date=? and data_id=?", args);
		boolean exists = c.moveToFirst();
		c.close();
		if (!exists) {
			ContentValues values = new ContentValues();
			values.put("dev", dev);
			values.put("rx", rx);
			values.put("tx", tx);
			values.put("date", date);
			values.put("data_id", uid);
			db.insert("NetTrafficBytes", null, values);
		}
	}

	/**
	 * The traffic of data_id on the network dev from begin to end (yyyyMMdd, both included); dev -1
	 * counts both networks.
	 */
	float sumTraffic(int dev, int uid, String begin, String end) {
		NetTrafficBytesDbHelper helper = new NetTrafficBytesDbHelper(context);
		try {
			String sql = "select sum(rx+tx) from NetTrafficBytes where data_id=? and date>=? and date<=?";
			String[] args = new String[] { String.valueOf(uid), begin, end };
			// A negative dev leaves out the dev filter, so both networks are summed; args gains
			// dev as the fourth value to match the added placeholder.
			if (dev >= 0) {
				sql += " and dev=?";
				args = new String[] { String.valueOf(uid), begin, end, String.valueOf(dev) };
			}
			Cursor c = helper.getReadableDatabase().rawQuery(sql, args);
			// Without a first row the result is 0.
			float sum = c.moveToFirst() ? c.getFloat(0) : 0;
			c.close();
			return sum;
		} finally {
			helper.close();
		}
	}

	/**
	 * The traffic of data_id on the network dev for each day from begin to end, by date.
	 */
	HashMap dailyTraffic(int dev, int uid, String begin, String end) {
		HashMap map = new HashMap();
		NetTrafficBytesDbHelper helper = new NetTrafficBytesDbHelper(context);
		try {
			Cursor c = helper.getReadableDatabase().rawQuery("select date, sum(rx+tx) from NetTrafficBytes "
					+ "where dev=? and data_id=? and date>=? and date<=? group by date",
					new String[] { String.valueOf(dev), String.valueOf(uid), begin, end });
			// Only dates that have rows appear in the map; callers such as TrafficChartHelper
			// treat missing dates as 0.
			while (c.moveToNext()) {
				map.put(c.getString(0), c.getFloat(1));
			}
			c.close();
		} finally {
			helper.close();
		}
		return map;
	}

	/**
	 * Each app's mobile and wifi traffic from begin to end, by uid.
	 */
	public HashMap getAppTraffic(String begin, String end) {
		HashMap map = new HashMap();
		PackageManager pm = context.getPackageManager();
		NetTrafficBytesDbHelper helper = new NetTrafficBytesDbHelper(context);
		try {
			Cursor c = helper.getReadableDatabase().rawQuery("select data_id, dev, sum(rx+tx) from NetTrafficBytes "
					+ "where data_id<>0 and date>=? and date<=? group by data_id, dev", new String[] { begin, end });
			while (c.moveToNext()) {
				int uid = c.getInt(0);
				TrafficRecord record = (TrafficRecord) map.get(uid);
				if (record == null) {
					// A uid with no package on the phone, such as one whose app was removed, is
					// skipped along with its traffic.
					String[] packages = pm.getPackagesForUid(uid);
					if (packages == null || packages.length == 0) {
						continue;
					}
					record = new TrafficRecord();
					record.uid = uid;
					// The uid's first package names the record, and the label falls back to the
					// package name when the app info cannot be found.
					record.packageName = packages[0];
					try {
						record.appName = String.valueOf(pm.getApplicationLabel(pm.getApplicationInfo(packages[0], 0)));
					} catch (PackageManager.NameNotFoundException e) {
						record.appName = packages[0];
					}
					map.put(uid, record);
				}
				// dev 0 adds to mobile and any other dev to wifi; traffic is reset to their sum
				// after each row, so it is right once the cursor ends.
				if (c.getInt(1) == 0) {
					record.mobileTraffic += c.getFloat(2);
				} else {
					record.wifiTraffic += c.getFloat(2);
				}
				record.traffic = record.mobileTraffic + record.wifiTraffic;
			}
			c.close();
		} finally {
			helper.close();
		}
		return map;
	}

	/**
	 * The apps that used the network net (0 mobile, 1 wifi) from begin to end, the most first,
	 * ranked from 1.
	 */
	public ArrayList<TrafficRecord> queryRecords(final int net, String begin, String end) {
		ArrayList<TrafficRecord> records = new ArrayList<TrafficRecord>();
		for (Object o : getAppTraffic(begin, end).values()) {
			TrafficRecord record = (TrafficRecord) o;
			// traffic is overwritten with the chosen network's share, so the sort and the ranks
			// use that network alone; apps with 0 on it are left out.
			record.traffic = net == 0 ? record.mobileTraffic : record.wifiTraffic;
			if (record.traffic > 0) {
				records.add(record);
			}
		}
		Collections.sort(records, new Comparator<TrafficRecord>() {
			public int compare(TrafficRecord r1, TrafficRecord r2) {
				// Comparing r2 to r1 puts the largest first; for example, 300, 120 and 50 get
				// ranks 1, 2 and 3.
				return Float.compare(r2.traffic, r1.traffic);
			}
		});
		for (int i = 0; i < records.size(); i++) {
			records.get(i).rank = i + 1;
		}
		return records;
	}

	/**
	 * This month's traffic of each app, over both networks, by package name.
	 */
	public Map getTrafficByPackage() {
		Map map = new HashMap();
		PackageManager pm = context.getPackageManager();
		// The range is bounded by the month's first and last day in yyyyMMdd.
		HashMap byUid = getAppTraffic(DateUtils2.formatFirstDayOfMonth("yyyyMMdd"), DateUtils2.formatMonthEnd("yyyyMMdd"));
		for (Object o : byUid.values()) {
			TrafficRecord record = (TrafficRecord) o;
			String[] packages = pm.getPackagesForUid(record.uid);
			if (packages != null) {
				// Every package of a shared uid maps to the same record object.
				for (String packageName : packages) {
					map.put(packageName, record);
				}
			}
		}
		return map;
	}

	/**
	 * The app's traffic on the network type ("0" mobile, "1" wifi) on the day and in the month.
	 */
	public DayTrafficSummary queryDaySummary(String type, String date, String month, String pkgName) {
		// uidOf gives -1 for an unknown package, and uid 0 would read the phone-wide rows, so only
		// positive uids are summed; otherwise both figures stay 0.
		int uid = uidOf(pkgName);
		int dev = parseNet(type);
		DayTrafficSummary summary = new DayTrafficSummary();
		summary.lastDate = date;
		if (uid > 0) {
			summary.todayUsed = sumTraffic(dev, uid, date, date);
			// This uses the same month range, 01 to 31, as FlowConfig.query.
			summary.monthUsed = sumTraffic(dev, uid, month + "01", month + "31");
		}
		return summary;
	}

	/**
	 * The app's traffic on the network type for each day from begin to end, by date.
	 */
	public HashMap queryTrafficMap(String type, String pkgName, String begin, String end) {
		int uid = uidOf(pkgName);
		// An unknown package gives an empty map, never null.
		return uid > 0 ? dailyTraffic(parseNet(type), uid, begin, end) : new HashMap();
	}

	/**
	 * Forgets the traffic of an app that has been removed.
	 */
	public void removePackage(String packageName, int uid) {
		NetTrafficBytesDbHelper helper = new NetTrafficBytesDbHelper(context);
		try {
			// Deletes the uid's rows on both networks and for all dates.
			helper.getWritableDatabase().delete("NetTrafficBytes", "data_id=?", new String[] { String.valueOf(uid) });
		} finally {
			helper.close();
		}
		// The kept counters are set to 0, not removed, so at the next recording delta adds the
		// uid's whole current counter.
		TrafficPrefs.getInstance(context).putFloat("base_uid_rx_" + uid, 0);
		TrafficPrefs.getInstance(context).putFloat("base_uid_tx_" + uid, 0);
	}

	private int uidOf(String packageName) {
		try {
			return context.getPackageManager().getApplicationInfo(packageName, 0).uid;
		} catch (Exception e) {
			return -1;
		}
	}

	static int parseNet(String type) {
		// Only "1", ignoring surrounding spaces, means wifi; null, "0" and anything else mean
		// mobile.
		return "1".equals(type == null ? null : type.trim()) ? 1 : 0;
	}
}
