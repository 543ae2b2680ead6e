/*
 * Calls onLoadFinished if getCallbacks still returns the launcher; bindWorkspace posts it after
 * every other bind task, so it runs last in the bind sequence.
 */
package com.nd.hilauncherdev.launcher;

class FinishLoadTask implements Runnable {
    private final LoaderCallback callbacks;
    final  WorkspaceLoadHelper owner;

    FinishLoadTask(WorkspaceLoadHelper owner, LoaderCallback callbacks) {
        this.owner = owner;
        this.callbacks = callbacks;
    }

    @Override
    public void run() {
    	LoaderCallback callback = owner.getCallbacks(callbacks);
        if (callback != null) {
        	callback.onLoadFinished();
        }
    }
}
