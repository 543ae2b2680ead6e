/*
 * Shared helpers for the privacy tests. freshConfig resets the config singleton through reflection
 * for the current application. start builds an activity through setup and drains. drain alternates
 * between idling the main looper and waiting for ThreadUtils' pool until both settle or 20 seconds
 * pass. click finds a view by its exact text and clicks it or its nearest clickable parent, then
 * drains. smsPhone installs a proxy "isms" telephony service. nextStarted takes the next activity
 * started on the application.
 */
package com.nd.hilauncherdev.privatezone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.internal.telephony.ISms;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.privatezone.config.PrivateZoneConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * What the privacy tests share: a fresh private-zone config for each test's application, the start
 * of a screen by its intent, clicks on what a screen shows by its text, and the wait for the app's
 * background pool.
 */
public final class PrivacyTestSupport {

    private PrivacyTestSupport() {
    }

    /** PrivateZoneConfig keeps the context of the application it was first asked in; each test has its own. */
    public static PrivateZoneConfig freshConfig() throws Exception {
        // The static "instance" field is set to null through reflection, so getInstance builds a
        // new config bound to this test's application.
        Field instance = PrivateZoneConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return PrivateZoneConfig.getInstance(RuntimeEnvironment.getApplication());
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) throws Exception {
        // setClass sets the intent's component to TYPE, so an intent taken from nextStarted can be
        // reused as it is. drain() then runs the work that setup queued.
        T activity = Robolectric.buildActivity(type, intent.setClass(app(), type)).setup().get();
        drain();
        return activity;
    }

    /** Runs the app's background pool and the main looper until both are idle. */
    public static void drain() throws Exception {
        // The pool is read from ThreadUtils' private static POOL field so its activity and queue
        // can be watched.
        Field field = ThreadUtils.class.getDeclaredField("POOL");
        field.setAccessible(true);
        ThreadPoolExecutor pool = (ThreadPoolExecutor) field.get(null);
        // The wait is bounded at 20 seconds; past that, drain returns without failing even if the
        // pool is still busy.
        long deadline = System.currentTimeMillis() + 20000;
        // The looper is idled both before and after waiting on the pool, because work on the main
        // thread may queue pool tasks and pool tasks may post back. The loop repeats until the
        // pool is idle.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) && System.currentTimeMillis() < deadline) {
                Thread.sleep(5);
            }
            shadowOf(Looper.getMainLooper()).idle();
        } while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) && System.currentTimeMillis() < deadline);
    }

    /** Clicks the view showing TEXT under ROOT (or its nearest clickable parent), as the user taps it. */
    public static void click(View root, String text) throws Exception {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("nothing shows " + text);
        }
        // The walk climbs to the first ancestor with a click listener. If there is none, the
        // topmost view reached is clicked.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        drain();
    }

    public static View find(View root, String text) {
        // A depth-first search in child order that returns the first view whose text exactly
        // equals TEXT.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Makes the phone one that sends SMS: the messaging feature and a telephony "isms" service answering defaults. */
    public static void smsPhone() {
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY_MESSAGING, true);
        // Every method on the proxy answers 0, false, a new Binder or null, depending on its
        // return type.
        ISms service = (ISms) Proxy.newProxyInstance(ISms.class.getClassLoader(), new Class<?>[]{ISms.class},
                (proxy, method, args) -> method.getReturnType() == int.class ? Integer.valueOf(0)
                        : method.getReturnType() == boolean.class ? Boolean.FALSE
                        : method.getReturnType() == IBinder.class ? new Binder() : null);
        // Registered under "isms", so framework code that looks up that service gets the proxy.
        ShadowServiceManager.addBinderService("isms", ISms.class, service);
    }

    public static Intent nextStarted() {
        // Each call takes the next started activity off the application's queue and returns null
        // when there is none.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
