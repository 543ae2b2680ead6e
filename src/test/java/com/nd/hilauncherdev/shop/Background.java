package com.nd.hilauncherdev.shop;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Test helper: runs the main looper and waits until every thread started since {@link #mark()},
 * and every pool worker, has ended or sits idle in a pool, a timer or a looper, so background work
 * has run to its end.
 */
public final class Background {

    private static Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());

    private Background() {
    }

    public static void mark() {
        before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
    }

    public static void finish() {
        int quiet = 0;
        for (int round = 0; round < 20000; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = allIdle() ? quiet + 1 : 0;
            if (quiet == 5)
                return;
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("background work did not end: " + busy());
    }

    private static boolean allIdle() {
        return busy() == null;
    }

    private static String busy() {
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            Thread t = e.getKey();
            // Threads older than mark() are skipped, but for pool workers, which take new work;
            // so are threads of other test sandboxes.
            if ((before.contains(t) && !worker(e.getValue())) || t == Thread.currentThread() || !t.isAlive()
                    || t.getContextClassLoader() != Thread.currentThread().getContextClassLoader())
                continue;
            if (!waiting(e.getValue()))
                return t.getName() + " " + (e.getValue().length > 0 ? e.getValue()[0] : "");
        }
        return null;
    }

    private static boolean worker(StackTraceElement[] stack) {
        for (StackTraceElement f : stack)
            if (f.getMethodName().equals("runWorker"))
                return true;
        return false;
    }

    private static boolean waiting(StackTraceElement[] stack) {
        for (StackTraceElement f : stack) {
            String s = f.getClassName() + "." + f.getMethodName();
            if (s.endsWith("ThreadPoolExecutor.getTask") || s.equals("java.util.TimerThread.mainLoop")
                    || s.endsWith("MessageQueue.next") || s.endsWith("ScheduledThreadPoolExecutor$DelayedWorkQueue.take") || s.endsWith("LinkedBlockingQueue.take")
                    || s.startsWith("java.lang.ref.") || s.startsWith("jdk.internal.misc.InnocuousThread")
                    || s.startsWith("java.util.concurrent.ForkJoinPool") || s.startsWith("sun.nio.fs."))
                return true;
        }
        return false;
    }
}
