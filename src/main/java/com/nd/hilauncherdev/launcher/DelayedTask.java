/*
 * Posts itself to one handler and decides on each run whether to fire. start only records a
 * deadline and posts once while nothing is pending; run reposts for the remaining time if the
 * deadline has moved later. A triggerTime of 0 marks a disarmed timer. The fields are not
 * synchronised, so calls belong on the handler's thread.
 */
package com.nd.hilauncherdev.launcher;

import android.os.Handler;
import android.os.SystemClock;

/**
 * A one-shot timer: start arms it (a later start moves the time), cancel disarms it, and when it
 * goes off the task's onComplete runs on the handler's thread.
 */
public class DelayedTask implements Runnable {

    private final Handler handler;
    private LauncherCallback task;
    private long triggerTime;
    private boolean pending;

    public DelayedTask() {
        // new Handler() binds to the calling thread's Looper, so this constructor needs a thread
        // that has one.
        this(new Handler());
    }

    public DelayedTask(Launcher launcher) {
        this(launcher.handler);
    }

    private DelayedTask(Handler handler) {
        this.handler = handler;
    }

    public void setTask(LauncherCallback task) {
        this.task = task;
    }

    public void start(long delay) {
        // Example: start(500) at t=1000 posts for 1500. A second start(500) at t=1200 sets the
        // deadline to 1700 without posting. The run at 1500 then reposts for the remaining 200.
        triggerTime = SystemClock.uptimeMillis() + delay;
        if (!pending) {
            handler.postDelayed(this, delay);
            pending = true;
        }
    }

    public void cancel() {
        // Zero makes a run that was already dequeued return without firing.
        triggerTime = 0;
        pending = false;
        handler.removeCallbacks(this);
    }

    public boolean isRunning() {
        return pending;
    }

    public boolean isScheduled() {
        return pending;
    }

    @Override
    public void run() {
        // Cleared first, so a start called from inside onComplete posts again.
        pending = false;
        if (triggerTime == 0) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (triggerTime > now) {
            handler.postDelayed(this, triggerTime - now);
            pending = true;
        } else {
            triggerTime = 0;
            if (task != null) {
                task.onComplete(this);
            }
        }
    }
}
