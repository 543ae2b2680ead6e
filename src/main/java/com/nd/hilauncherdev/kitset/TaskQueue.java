/*
 * Runs runnables one after another on the looper of the constructing thread. enqueue schedules the
 * head only when the list was empty, and each finished task schedules the next.
 */
package com.nd.hilauncherdev.kitset;

import android.os.Looper;
import android.os.MessageQueue;

import java.util.LinkedList;

public class TaskQueue {
    LinkedList<Runnable> tasks = new LinkedList<Runnable>();
    private MessageQueue messageQueue = Looper.myQueue();
    private QueueHandler handler = new QueueHandler(this);

    void dispatchNext() {
        if (tasks.size() > 0) {
            // IdleTask heads wait until the looper is idle; other heads are posted at once.
            if (tasks.getFirst() instanceof IdleTask) {
                messageQueue.addIdleHandler(handler);
            } else {
                handler.sendEmptyMessage(1);
            }
        }
    }

    public void enqueue(Runnable r) {
        synchronized (tasks) {
            tasks.add(r);

            if (tasks.size() == 1) {
                dispatchNext();
            }
        }
    }

    public void postIdle(Runnable r) {
        enqueue(new IdleTask(this, r));
    }
    
}
