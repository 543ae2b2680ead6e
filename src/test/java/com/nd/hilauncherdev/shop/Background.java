/*
 * Waits in Robolectric tests until background work has ended. mark() takes a snapshot of the live
 * threads. finish() then keeps running the main looper's queued tasks and scanning every thread's
 * stack. A thread counts as done when it has ended, is older than the snapshot (pool workers
 * excepted), belongs to another sandbox's class loader, or is parked in a known wait loop. Call
 * mark() before the code under test starts threads, and finish() after each action whose results
 * are checked.
 */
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

    /**
     * Taken at class load, so finish() works even if mark() is never called; mark() replaces it.
     */
    private static Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());

    private Background() {
    }

    public static void mark() {
        before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
    }

    public static void finish() {
        int quiet = 0;
        // Allows up to 20000 rounds of at least a millisecond each; after that the failure names
        // the first busy thread and its top frame.
        for (int round = 0; round < 20000; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Any busy round resets the count, so 49 idle rounds followed by one busy round start
            // again from zero; only 50 idle rounds in a row end the wait.
            quiet = allIdle() ? quiet + 1 : 0;
            if (quiet == 50) // a pool worker just handed a task still looks parked until it is scheduled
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

    /**
     * Returns the name and top frame of the first busy thread, or null when all are idle; the
     * frames come from the same snapshot as the thread.
     */
    private static String busy() {
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            Thread t = e.getKey();
            // Threads older than mark() are skipped, but for pool workers, which take new work;
            // so are threads of other test sandboxes.
            if ((before.contains(t) && !worker(e.getValue())) || t == Thread.currentThread() || !t.isAlive()
                    || t.getContextClassLoader() != Thread.currentThread().getContextClassLoader())
                continue;
            boolean idle = idle(t, e.getValue());
            if (!idle)
                return t.getName() + " " + (e.getValue().length > 0 ? e.getValue()[0] : "");
        }
        return null;
    }

    /**
     * A thread is idle while it waits in a loop for work (a pool's queue, a looper, a timer); a
     * pool worker only so, as the task it runs may wait on anything, and one just handed a task
     * still shows the frames of its wait until it runs. The JVM's own threads wait elsewhere.
     */
    private static boolean idle(Thread t, StackTraceElement[] stack) {
        Thread.State state = t.getState();
        // Only WAITING or TIMED_WAITING counts; a thread that is RUNNABLE or BLOCKED inside a loop
        // frame is still busy.
        boolean parked = state == Thread.State.WAITING || state == Thread.State.TIMED_WAITING;
        boolean loop = frame(stack, "ThreadPoolExecutor.getTask") || frame(stack, "java.util.TimerThread.mainLoop")
                || frame(stack, "MessageQueue.next") || frame(stack, "LinkedBlockingQueue.take")
                || frame(stack, "ScheduledThreadPoolExecutor$DelayedWorkQueue.take");
        // The file-watch poller is judged apart: it is idle when parked or when its top frame is
        // native, whatever other frames it shows.
        if (frame(stack, "WatchService$Poller.run"))
            return parked || stack[0].isNativeMethod();
        // Only threads that are not pool workers may count reference, innocuous-thread and
        // fork-join frames as a wait loop; a pool worker must show one of the queue, timer or
        // looper frames above.
        if (!worker(stack))
            for (StackTraceElement f : stack)
                loop |= f.getClassName().startsWith("java.lang.ref.") || f.getClassName().startsWith("jdk.internal.misc.InnocuousThread")
                        || f.getClassName().startsWith("java.util.concurrent.ForkJoinPool");
        return parked && loop;
    }

    private static boolean worker(StackTraceElement[] stack) {
        return frame(stack, "ThreadPoolExecutor.runWorker");
    }

    /**
     * Matches on the end of "class.method", so "MessageQueue.next" matches that class in any
     * package.
     */
    private static boolean frame(StackTraceElement[] stack, String method) {
        for (StackTraceElement f : stack)
            if ((f.getClassName() + "." + f.getMethodName()).endsWith(method))
                return true;
        return false;
    }
}
