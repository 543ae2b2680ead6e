/*
 * Static helpers shared by the phone-tools tests, built on Robolectric's shadow package manager
 * and on reflection into the app's static executors. installApp registers a package with a
 * launcher activity and a code size. drain then flushes ThreadUtils' queue and pool and
 * BackgroundExecutor's executor in rounds, idling the main looper after each round so callbacks
 * run. The view helpers find a MyphoneContainer in an activity's window and click its buttons, and
 * forgetInstances clears static singletons between tests.
 */
package com.nd.hilauncherdev.myphone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myphone.framework.MyphoneContainer;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.BackgroundExecutor;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * What the phone-tools tests share: installs a user app in Robolectric's package manager, and runs
 * the work the code hands to ThreadUtils' pool and queue to the end.
 */
public final class PhoneToolsTesting {

    private PhoneToolsTesting() {
    }

    /**
     * Installs a user app PKG, run in a process of that name, labelled LABEL, with one launcher
     * activity and SIZE bytes of code; its installer file holds the label's bytes.
     */
    public static PackageInfo installApp(Context context, String pkg, String label, long size) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.installLocation = PackageInfo.INSTALL_LOCATION_AUTO;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.processName = pkg;
        info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
        info.applicationInfo.nonLocalizedLabel = label;
        // The installer file in the app's files directory holds only the label's bytes, so its
        // length is that byte count (5 for Notes), not SIZE.
        File apk = new File(context.getFilesDir(), pkg + ".apk");
        Files.write(apk.toPath(), label.getBytes("UTF-8"));
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.publicSourceDir = apk.getPath();
        // SIZE becomes the code size in the PackageStats that the shadow package manager keeps for
        // the package.
        PackageStats stats = new PackageStats(pkg);
        stats.codeSize = size;
        shadowOf(context.getPackageManager()).addPackage(info, stats);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        // The activity shares the package's ApplicationInfo object, so the label and flags read
        // through the activity match the package.
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(main).applicationInfo = info.applicationInfo;
        // MAIN together with LAUNCHER makes the app appear in queries for launchable activities.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, filter);
        return info;
    }

    /**
     * Runs what ThreadUtils' queue and pool and the traffic screens' executor were given, and what
     * they post back, to the end.
     */
    public static void drain() throws Exception {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) field(ThreadUtils.class, "POOL");
        ExecutorService queue = (ExecutorService) field(ThreadUtils.class, "QUEUE");
        ExecutorService traffic = (ExecutorService) field(BackgroundExecutor.class, "executor");
        // Four rounds, because work run in one step may hand new work to another. In each round,
        // waiting on an empty task flushes queue and traffic, and the pool is polled until its
        // completed count reaches its task count (at most 20 seconds). Idling then runs what was
        // posted to the main thread.
        for (int round = 0; round < 4; round++) {
            queue.submit(() -> { }).get();
            traffic.submit(() -> { }).get();
            long deadline = System.currentTimeMillis() + 20000;
            while (pool.getCompletedTaskCount() < pool.getTaskCount() && System.currentTimeMillis() < deadline) {
                Thread.sleep(5);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The first view of the type under root. */
    public static <T> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks button INDEX of the rows at the foot of the activity's MyphoneContainer. */
    public static void clickButton(Activity activity, int index) {
        // The whole decor view is searched, and getItem(index) is taken as a ViewGroup whose first
        // child is the button that receives the click.
        MyphoneContainer container = find(activity.getWindow().getDecorView(), MyphoneContainer.class);
        ((ViewGroup) container.getItem(index)).getChildAt(0).performClick();
    }

    /** Idles the main looper until DONE holds, for work on a thread of its own; fails after 20 seconds. */
    public static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        long deadline = System.currentTimeMillis() + 20000;
        // DONE is checked before each sleep, so a condition that already holds returns at once;
        // one still false after 20 seconds throws AssertionError, unlike
        // MyPhoneTestSupport.waitUntil.
        while (!done.call()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("the work did not finish");
            }
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Drops the singletons of the types, which keep the context of the test that made them. */
    public static void forgetInstances(Class<?>... types) throws Exception {
        for (Class<?> type : types) {
            // Each type must declare a static field named instance; setting it to null drops the
            // held object and the old context with it.
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /**
     * Reads a static field by reflection, private or not; an unknown name throws
     * NoSuchFieldException.
     */
    private static Object field(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }
}
