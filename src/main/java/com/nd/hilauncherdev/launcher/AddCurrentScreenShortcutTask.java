/*
 * Runnable that hands one item, cast to ShortcutInfo2, to the LauncherApplication's
 * shortcutHandler; postShortcutTasks makes one for each default-screen shortcut whose type is not
 * 2012.
 */
package com.nd.hilauncherdev.launcher;

class AddCurrentScreenShortcutTask implements Runnable {
    private final ItemInfo shortcut;
    final  WorkspaceLoadHelper owner;

    AddCurrentScreenShortcutTask(WorkspaceLoadHelper owner, ItemInfo shortcut) {
        this.owner = owner;
        this.shortcut = shortcut;
    }

    @Override
    public void run() {
        ((LauncherApplication)owner.launcher.getApplicationContext()).shortcutHandler.handle((ShortcutInfo2)shortcut);
    }
}
