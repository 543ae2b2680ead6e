/*
 * Hands one dock item, cast to ShortcutInfo2, to the LauncherApplication's shortcutHandler;
 * postShortcutTasks submits these before the default-screen ones and skips type 2012.
 */
package com.nd.hilauncherdev.launcher;

class AddDockShortcutTask implements Runnable {
    private final ItemInfo shortcut;
    final  WorkspaceLoadHelper owner;
    
    AddDockShortcutTask(WorkspaceLoadHelper owner, ItemInfo shortcut) {
        this.owner = owner;
        this.shortcut = shortcut;
    }

    @Override
    public void run() {
        ((LauncherApplication)owner.launcher.getApplicationContext()).shortcutHandler.handle((ShortcutInfo2)shortcut);
    }
}
