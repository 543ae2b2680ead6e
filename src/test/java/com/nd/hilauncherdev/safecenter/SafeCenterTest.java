/*
 * Drives the safe-center activity against a phone built from shadows. Three packages are installed
 * with chosen uids and permissions, and chosen processes are set as running. Two custom shadows
 * fix each process's memory and each uid's traffic. The tests read the danger page, the
 * running-app page and the notification drawer, then check side effects in the white list,
 * external storage and the notification manager. setUp resets the white-list and traffic
 * singletons before each test.
 */
package com.nd.hilauncherdev.safecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.TrafficStats;
import android.os.Debug;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.privatezone.PrivacyTestSupport;
import com.nd.hilauncherdev.safecenter.traffic.TrafficManager;
import com.nd.hilauncherdev.safecenter.whitelist.WhiteListManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrafficStats;

import java.lang.reflect.Field;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The safe center: apps holding sensitive permissions, running apps and their caches, the white list, notifications. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SafeCenterTest.ProcessMemory.class, SafeCenterTest.UidTraffic.class})
public class SafeCenterTest {
    /** The phone's memory reading of running processes: 2 MB each. */
    @Implements(ActivityManager.class)
    public static class ProcessMemory extends ShadowActivityManager {
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            // One entry for each pid, in order. Only dalvikPss is set, at 2048 KB, so every
            // process reads as 2 MB.
            Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
            for (int i = 0; i < pids.length; i++) {
                infos[i] = new Debug.MemoryInfo();
                infos[i].dalvikPss = 2048;
            }
            return infos;
        }
    }

    /** The phone's traffic counts since boot: the map received 6 MB, the music app sent 1 MB and received 3 MB. */
    @Implements(TrafficStats.class)
    public static class UidTraffic extends ShadowTrafficStats {
        @Implementation
        protected static long getUidRxBytes(int uid) {
            // Uid 10062 is the map and 10063 the music app, as installed below; 6 << 20 is
            // 6,291,456 bytes. Any other uid gets -1, the value TrafficStats uses for unsupported.
            return uid == 10062 ? 6 << 20 : uid == 10063 ? 3 << 20 : -1;
        }

        @Implementation
        protected static long getUidTxBytes(int uid) {
            // Only the music app reports sent bytes: 1 << 20, or 1,048,576.
            return uid == 10063 ? 1 << 20 : -1;
        }
    }

    Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // both keep the context of the application they were first asked in
        for (Class<?> type : new Class<?>[]{WhiteListManager.class, TrafficManager.class}) {
            // Clearing the static field makes the next getInstance build a new manager around this
            // test's application.
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    // The label comes from nonLocalizedLabel, so no resources are needed, and the uid ties the app
    // to the traffic shadow.
    PackageInfo install(String pkg, String label, int uid, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.uid = uid;
        info.requestedPermissions = permissions;
        shadowOf(app.getPackageManager()).installPackage(info);
        return info;
    }

    static String label(ListView list, int position) {
        // A fresh row is built with no view to reuse, so the text comes from the adapter's own
        // binding.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.safe_dan_item_text)).getText().toString();
    }

    /** Installs three apps, of which the packages RUNNING run as perceptible processes (importance 130). */
    SafeCenterActivity openWithApps(String... running) throws Exception {
        // Only the first app asks for the message and contact permissions. The map asks for
        // internet only, and the music app asks for nothing.
        install("com.example.spy", "短信助手", 10061, "android.permission.READ_SMS", "android.permission.READ_CONTACTS");
        install("com.example.map", "地图", 10062, "android.permission.INTERNET");
        install("com.example.music", "音乐", 10063);
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<ActivityManager.RunningAppProcessInfo>();
        for (String pkg : running) {
            // Pids start at 4321 and rise with each process, so every process gets its own pid and
            // memory entry.
            ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(pkg, 4321 + processes.size(),
                    new String[]{pkg});
            process.importance = 130;
            processes.add(process);
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);
        return PrivacyTestSupport.start(SafeCenterActivity.class, new Intent());
    }

    @Test
    public void listsTheAppsReadingPrivateDataAndTheRunningAppsByTrafficAndEmptiesTheirCaches() throws Exception {
        // A 2048-byte file in the music app's external cache, which the clean button must remove.
        File cache = new File(Environment.getExternalStorageDirectory(), "Android/data/com.example.music/cache/song.tmp");
        cache.getParentFile().mkdirs();
        Files.write(cache.toPath(), new byte[2048]);
        SafeCenterActivity center = openWithApps("com.example.music", "com.example.map");
        // the apps asking to read messages or contacts, this launcher among them; not the map
        ListView danger = (ListView) center.findViewById(R.id.safe_danger_page).findViewById(R.id.danger_app_listview);
        List<String> labels = new ArrayList<String>();
        for (int i = 0; i < danger.getAdapter().getCount(); i++) {
            labels.add(label(danger, i));
        }
        assertTrue(labels.toString(), labels.contains("短信助手") && !labels.contains("地图"));
        View row = danger.getAdapter().getView(labels.indexOf("短信助手"), null, danger);
        // The row's permission line is safe_pername formatted with 2, the number of permissions
        // the app requested.
        assertEquals(app.getString(R.string.safe_pername, 2), ((TextView) row.findViewById(R.id.safe_dan_per_name)).getText().toString());

        ListView running = (ListView) center.findViewById(R.id.safe_doubt_page).findViewById(R.id.danger_app_listview);
        // the one that used the most traffic first
        assertEquals(2, running.getAdapter().getCount());
        // The map, with 6 MB received, comes before the music app, with 3 MB received and 1 MB
        // sent.
        assertEquals("地图", label(running, 0));
        assertEquals("音乐", label(running, 1));
        row = running.getAdapter().getView(1, null, running);
        assertEquals("1.00MB", ((TextView) row.findViewById(R.id.doubt_netsend_val)).getText().toString());
        assertEquals("3.00MB", ((TextView) row.findViewById(R.id.doubt_netreceive_val)).getText().toString());
        // 2048 KB of PSS is 2,097,152 bytes, shown as "2.1 MB", while the traffic values are shown
        // with two decimals.
        assertEquals("2.1 MB", ((TextView) row.findViewById(R.id.doubt_memory_val)).getText().toString());

        center.findViewById(R.id.safe_clean_btn).performClick();
        PrivacyTestSupport.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                app.getString(R.string.safe_net_clear_alter_btn_ok));
        // The success toast can come only after queued work has run, so the test drains repeatedly
        // until the toast shows or 20 seconds pass. The assertion after the loop fails on a
        // timeout.
        long deadline = System.currentTimeMillis() + 20000;
        while (!app.getString(R.string.safe_net_clear_success).equals(ShadowToast.getTextOfLatestToast())
                && System.currentTimeMillis() < deadline) {
            PrivacyTestSupport.drain();
        }
        assertEquals(app.getString(R.string.safe_net_clear_success), ShadowToast.getTextOfLatestToast());
        assertFalse(cache.exists());
    }

    @Test
    public void aTrustedAppIsKeptInTheWhiteListAndShownTrustedUntilTakenOff() throws Exception {
        SafeCenterActivity center = openWithApps("com.example.music");
        ListView running = (ListView) center.findViewById(R.id.safe_doubt_page).findViewById(R.id.danger_app_listview);
        View row = running.getAdapter().getView(0, null, running);
        row.findViewById(R.id.safe_trust_Layout).performClick();
        // Trusting the app writes it to the white list at once.
        assertNotNull(WhiteListManager.getInstance(app).findEntry("com.example.music"));

        // A new activity reads the list back, so row 0, the music app, shows the trust mark and
        // its button now offers to remove trust.
        SafeCenterActivity again = PrivacyTestSupport.start(SafeCenterActivity.class, new Intent());
        running = (ListView) again.findViewById(R.id.safe_doubt_page).findViewById(R.id.danger_app_listview);
        row = running.getAdapter().getView(0, null, running);
        assertEquals(View.VISIBLE, row.findViewById(R.id.safe_trust_img).getVisibility());
        assertEquals(app.getString(R.string.safe_remove_trust_btn_text),
                ((TextView) row.findViewById(R.id.safe_trust_checkbox)).getText().toString());
        row.findViewById(R.id.safe_trust_Layout).performClick();
        // The second click takes the app off the list.
        assertNull(WhiteListManager.getInstance(app).findEntry("com.example.music"));
    }

    @Test
    public void theNotificationDrawerNeedsRootAndTheBootTimeIsNotified() throws Exception {
        SafeCenterActivity center = openWithApps("com.example.music");
        ((SlidingDrawer) center.findViewById(R.id.notify_sliding)).open();
        // isRooted is false here, so the drawer shows the no-root view instead of the tip.
        assertFalse(SafeCenterActivity.isRooted);
        assertEquals(View.VISIBLE, center.findViewById(R.id.notify_noroot).getVisibility());
        assertEquals(View.GONE, center.findViewById(R.id.notify_tip).getVisibility());

        // the system's broadcast after the phone starts, to the receiver the manifest names
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        PrivacyTestSupport.drain();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The boot broadcast leads to notification 7777, whose title begins with the boot-time tip
        // text.
        assertNotNull(shadowOf(notifications).getNotification(7777));
        assertTrue(shadowOf(notifications).getNotification(7777).extras.getString("android.title")
                .startsWith(app.getString(R.string.safe_notify_boot_time_tip)));
    }
}
