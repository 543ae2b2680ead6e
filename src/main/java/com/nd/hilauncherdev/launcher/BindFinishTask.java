/*
 * Calls onLoadStarted on the launcher if getCallbacks still returns it; bindWorkspace enqueues
 * this first, ahead of the dock task and all idle-posted bind tasks.
 */
package com.nd.hilauncherdev.launcher;

class BindFinishTask implements Runnable {
    private final LoaderCallback callbacks;
    final  WorkspaceLoadHelper owner;

    BindFinishTask(WorkspaceLoadHelper owner, LoaderCallback callbacks) {
        this.owner = owner;
        this.callbacks = callbacks;
    }

    @Override
    public void run() {
    	LoaderCallback callback = owner.getCallbacks(callbacks);
        if (callback != null) {
        	callback.onLoadStarted();
        }
    }
}
