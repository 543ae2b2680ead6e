/*
 * Helpers the drawer tests share. installApp registers test packages with the shadow package
 * manager, and startLauncher builds the HOME activity with no active network. openDrawer opens the
 * drawer, and settle alternates between waiting out background threads and advancing the main
 * looper, so that asynchronous loading is complete before assertions. The static leftOver set is
 * refreshed by each startLauncher, so a test calls startLauncher before openDrawer or settle.
 * titles turns drawer items into label lists that can be compared.
 */
package com.nd.hilauncherdev.drawer;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Test support for the drawer's part: installs applications, starts the launcher as HOME without a
 * network, opens its drawer and runs the main looper and the background work to their end.
 */
public final class DrawerTesting {

    /** Threads of earlier tests still in the app's code when this launcher started; not waited for. */
    private static Set<Thread> leftOver = new HashSet<Thread>();

    private DrawerTesting() {
    }

    /** An application with a launcher activity, its package file last changed at installedAt. */
    public static void installApp(String packageName, String label, long installedAt) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A real temporary file backs sourceDir so that its modification time can carry
        // installedAt; the file itself is empty.
        File apk = File.createTempFile(packageName, ".apk");
        apk.setLastModified(installedAt);
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = packageName;
        activity.name = packageName + ".Main";
        activity.nonLocalizedLabel = label;
        activity.exported = true;
        activity.applicationInfo = new ApplicationInfo();
        activity.applicationInfo.packageName = packageName;
        activity.applicationInfo.nonLocalizedLabel = label;
        activity.applicationInfo.sourceDir = apk.getPath();
        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = activity;
        resolve.nonLocalizedLabel = label;
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = activity.applicationInfo;
        info.activities = new ActivityInfo[] { activity };
        // installPackage makes the package known to package queries, while the resolve info added
        // next is what a MAIN/LAUNCHER query returns, so the app is listed as launchable.
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), resolve);
    }

    public static Launcher startLauncher() {
        Context app = RuntimeEnvironment.getApplication();
        // Clearing the active network makes connectivity checks see none; tests that need a
        // network set one after this call.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // A new set replaces the previous test's, then every thread already in app code is
        // recorded, so finishBackground only waits for threads that start from here on.
        leftOver = new HashSet<Thread>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (runsAppCode(thread)) {
                leftOver.add(thread);
            }
        }
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        settle();
        return launcher;
    }

    /** Opens the drawer as the launcher does, without the transition that only a drawn window ends. */
    public static DrawerMainView openDrawer(Launcher launcher) {
        launcher.openDrawerInternal(false);
        settle();
        return (DrawerMainView) launcher.getAppDrawer();
    }

    public static void settle() {
        // Two rounds, because background work may post to the main looper and main-looper messages
        // may start more background work. Each round drains the threads, then runs the main-thread
        // messages due within the next 600 ms of the paused clock. A last drain catches work those
        // messages began.
        for (int i = 0; i < 2; i++) {
            finishBackground();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        }
        finishBackground();
    }

    /** Runs the main looper until no other thread runs the app's code outside a pool's or a looper's wait. */
    private static void finishBackground() {
        // quiet counts consecutive rounds in which no new thread is in app code. Five in a row,
        // with 1 ms sleeps between them, are required, so a thread that is briefly between tasks
        // is not taken as finished. Any busy round resets the count, and after 20000 rounds the
        // test fails instead of hanging.
        int quiet = 0;
        for (int round = 0; quiet < 5; round++) {
            if (round == 20000) {
                throw new AssertionError("background work did not end");
            }
            shadowOf(Looper.getMainLooper()).idle();
            quiet = runningAppCode() ? 0 : quiet + 1;
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static boolean runningAppCode() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!leftOver.contains(thread) && runsAppCode(thread)) {
                return true;
            }
        }
        return false;
    }

    private static boolean runsAppCode(Thread thread) {
        boolean app = false;
        boolean waiting = false;
        for (StackTraceElement frame : thread.getStackTrace()) {
            String method = frame.getClassName() + "." + frame.getMethodName();
            // A pool's getTask or a queue's next anywhere on the stack means the thread is parked
            // waiting for work, so it counts as idle even with app frames below those.
            waiting |= method.endsWith("ThreadPoolExecutor.getTask") || method.endsWith("MessageQueue.next");
            app |= frame.getClassName().startsWith("com.nd.");
        }
        // The calling thread is excluded, because the test thread is itself in com.nd code and
        // would otherwise wait on itself.
        return thread != Thread.currentThread() && app && !waiting;
    }

    /** Titles of the given applications, folders and widgets, leaving out the launcher's own entry. */
    public static List<String> titles(List items) {
        List<String> titles = new ArrayList<String>();
        String own = RuntimeEnvironment.getApplication().getPackageName();
        for (Object item : items) {
            if (item instanceof ShortcutInfo2) {
                Intent intent = ((ShortcutInfo2) item).intent;
                // Shortcuts whose component belongs to the launcher's own package are dropped,
                // while a shortcut with no intent or component is kept. Any other item must be a
                // TitledItemInfo or the cast fails, and a null title becomes the string "null".
                if (intent == null || intent.getComponent() == null || !own.equals(intent.getComponent().getPackageName())) {
                    titles.add(String.valueOf(((ShortcutInfo2) item).title));
                }
            } else {
                titles.add(String.valueOf(((com.nd.hilauncherdev.launcher.TitledItemInfo) item).title));
            }
        }
        return titles;
    }
}
