/*
 * Binds the whole of currentScreenItems in one bindItemsAt call, range 0 to its size when the task
 * runs; it binds nothing when getCallbacks returns null for a cancelled load or a different
 * launcher.
 */
package com.nd.hilauncherdev.launcher;

class BindCurrentScreenItemsTask implements Runnable {
    private final LoaderCallback callbacks;
    final  WorkspaceLoadHelper owner;

    BindCurrentScreenItemsTask(WorkspaceLoadHelper owner, LoaderCallback callbacks) {
        this.owner = owner;
        this.callbacks = callbacks;
    }

    @Override
    public void run() {
        LoaderCallback callback = owner.getCallbacks(callbacks);
        if (callback != null) {
            callback.bindItemsAt(WorkspaceLoadHelper.currentScreenItems, 0, WorkspaceLoadHelper.currentScreenItems.size());
        }
    }
}
