/*
 * Runs TaskQueue's head task on the looper thread, triggered either by a message or by an idle
 * callback.
 */
package com.nd.hilauncherdev.kitset;

import android.os.Handler;
import android.os.Message;
import android.os.MessageQueue;

class QueueHandler extends Handler implements MessageQueue.IdleHandler {
    final TaskQueue owner;

    QueueHandler(TaskQueue owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public void handleMessage(Message msg) {
        Runnable next;
        // Only taking the head is locked, so the task runs without blocking enqueue.
        synchronized (owner.tasks) {
            if (owner.tasks.size() == 0)
                return;
            next = owner.tasks.removeFirst();
        }

        next.run();

        synchronized (owner.tasks) {
            owner.dispatchNext();
        }
    }

    @Override
    public boolean queueIdle() {
        handleMessage(null);
        // False unregisters this handler; dispatchNext adds it again for the next idle task.
        return false;
    }
}
