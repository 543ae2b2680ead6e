/*
 * Both helpers work through Robolectric shadows and must run on the test thread. installApp
 * registers an activity with a MAIN and LAUNCHER filter so that queries for launcher apps find it.
 * waitFor alternates main-looper rounds with short sleeps, checking the caller's condition after
 * each round.
 */
package com.nd.hilauncherdev.kitset;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import java.util.concurrent.Callable;

/**
 * What the kit tests share: installs a launcher app in Robolectric's package manager, and waits for
 * work that the code hands to its background threads.
 */
public final class KitTestSupport {

    /**
     * Private so that only the static helpers are used.
     */
    private KitTestSupport() {
    }

    /** Installs an app with one launcher activity, PKG.Main, labelled LABEL. */
    public static ComponentName installApp(Context context, String pkg, String label) {
        ComponentName component = new ComponentName(pkg, pkg + ".Main");
        // Robolectric returns the activity already registered for this component, if there is one,
        // so a second call for the same package only changes its labels.
        ActivityInfo info = shadowOf(context.getPackageManager()).addActivityIfNotPresent(component);
        info.nonLocalizedLabel = label;
        // The label is set on the activity and on its application, so a lookup of either one gives
        // LABEL.
        info.applicationInfo.nonLocalizedLabel = label;
        // MAIN with the LAUNCHER category is the filter that launcher queries match.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(component, filter);
        return component;
    }

    /**
     * Runs the main looper until DONE holds, while the code's background threads finish their
     * work; fails after 20 seconds.
     */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        // The deadline is 20000 ms from now. The condition is checked at least once even if it is
        // already late.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Robolectric runs idle handlers only after a message, and an idle handler that a worker
            // adds late would wait without end; a device's frames give it one, so a round posts one
            new android.os.Handler(Looper.getMainLooper()).post(() -> { });
            shadowOf(Looper.getMainLooper()).idle();
            // Checked after the looper has run, so work the background threads posted is already
            // applied. An exception from DONE ends the wait and passes to the caller.
            if (done.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("background work did not finish");
            }
            // The 10 ms pause gives the background threads time before the next round.
            Thread.sleep(10);
        }
    }
}
