/*
 * Binds the single desktopItems entry at index as the range index to index+1; the entry is looked
 * up only when the task runs, and nothing happens if getCallbacks returns null.
 */
package com.nd.hilauncherdev.launcher;

class BindDesktopItemTask implements Runnable {
    private final LoaderCallback callbacks;
    private final int index;
    final  WorkspaceLoadHelper owner;

    BindDesktopItemTask(WorkspaceLoadHelper owner, LoaderCallback callbacks, int index) {
        this.owner = owner;
        this.callbacks = callbacks;
        this.index = index;
    }

    @Override
    public void run() {
        LoaderCallback callback = owner.getCallbacks(callbacks);
        if (callback != null) {
            callback.bindItemsAt(WorkspaceLoadHelper.desktopItems, index, index + 1);
        }
    }
}
