/*
 * Marks a queued runnable so TaskQueue dispatches it through an idle handler instead of a message.
 */
package com.nd.hilauncherdev.kitset;

class IdleTask implements Runnable {
    final TaskQueue owner;
    Runnable task;

    IdleTask(TaskQueue owner, Runnable task) {
        this.owner = owner;
        this.task = task;
    }
    
    @Override
    public void run() {
        task.run();
    }
    
}
