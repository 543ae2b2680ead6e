/*
 * Shared helpers that start the menu screens, drain the main looper and read started intents, all
 * against the Robolectric application. start builds an activity through setup, which covers
 * create, start, resume and visible. It then idles the looper, so work posted during start-up has
 * run before the caller looks. awaitBackground does the same for ThreadUtils' private pool,
 * alternating checks of the pool with looper idles until both stay quiet.
 */
package com.nd.hilauncherdev.menu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.launcher.Launcher;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;

/** Starts the part's screens as the program starts them, and runs their background work to the end. */
public final class MenusTesting {

    private MenusTesting() {
    }

    public static <T extends Activity> T start(Class<T> type) {
        // The one-argument form names the class as the intent's component.
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    public static Launcher startLauncher() {
        return start(Launcher.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits until ThreadUtils' pool has run every task, handing each result to the main looper. */
    public static void awaitBackground() throws Exception {
        // POOL is private in ThreadUtils, so it is read by reflection. If the field is renamed
        // there, this throws NoSuchFieldException.
        Field field = ThreadUtils.class.getDeclaredField("POOL");
        field.setAccessible(true);
        ThreadPoolExecutor pool = (ThreadPoolExecutor) field.get(null);
        // Twenty seconds from now. Past that point the loop fails the test instead of hanging it.
        long deadline = System.currentTimeMillis() + 20000;
        // a worker just handed a task looks idle until it runs, so the pool must look idle for a while
        for (int quiet = 0; quiet < 20; quiet++) {
            while (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) {
                if (System.currentTimeMillis() > deadline) {
                    throw new AssertionError("background work did not end");
                }
                // Any sight of work resets the count. The pool must therefore look idle on 20
                // passes in a row, each pass with a looper idle and a 1 ms sleep.
                quiet = 0;
                Thread.yield();
            }
            // Idling the looper can hand new tasks to the pool, and the next pass sees them.
            idle();
            Thread.sleep(1);
        }
    }
}
