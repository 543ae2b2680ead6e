/*
 * Binds the hotseatItems entry at index as a one-item range; bindWorkspace posts one per index,
 * the entry is read when the task runs, and nothing happens if getCallbacks returns null.
 */
package com.nd.hilauncherdev.launcher;

class BindHotseatItemTask implements Runnable {
    private final LoaderCallback callbacks;
    private final int index;

    final  WorkspaceLoadHelper owner;
    
    BindHotseatItemTask(WorkspaceLoadHelper owner, LoaderCallback callbacks, int index) {
        this.owner = owner;
        this.callbacks = callbacks;
        this.index = index;
    }

    @Override
    public void run() {
        LoaderCallback callback = owner.getCallbacks(callbacks);
        if (callback != null) {
            callback.bindItemsAt(WorkspaceLoadHelper.hotseatItems, index, index + 1);
        }
    }
}
