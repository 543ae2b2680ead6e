/*
 * Prepares every dockItems entry with DockLayoutUtils.prepareItem, then binds the whole list in
 * one bindItemsAt call. Preparation happens only when getCallbacks returns a launcher, so a
 * cancelled load leaves the items untouched. bindWorkspace queues it right after the start task.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.hilauncherdev.maindock.view.DockLayoutUtils;

class BindDockShortcutsTask implements Runnable {
    private final LoaderCallback callbacks;
    final  WorkspaceLoadHelper owner;

    BindDockShortcutsTask(WorkspaceLoadHelper owner, LoaderCallback callbacks) {
        this.owner = owner;
        this.callbacks = callbacks;
    }

    @Override
    public void run() {
    	LoaderCallback callback = owner.getCallbacks(callbacks);
        if (callback != null) {
            for (ItemInfo item : WorkspaceLoadHelper.dockItems) {
                DockLayoutUtils.prepareItem(item);
            }
            callback.bindItemsAt(WorkspaceLoadHelper.dockItems, 0, WorkspaceLoadHelper.dockItems.size());
        }
    }
}
