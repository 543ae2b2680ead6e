/*
 * Binds one default-screen widget, captured at creation, through bindWidget; bindWorkspace posts
 * one per currentScreenWidgets entry, and the task does nothing once getCallbacks returns null.
 */
package com.nd.hilauncherdev.launcher;

class BindCurrentScreenWidgetTask implements Runnable {
    private final LoaderCallback callbacks;
    private final AppWidgetInfo widget;
    final  WorkspaceLoadHelper owner;

    BindCurrentScreenWidgetTask(WorkspaceLoadHelper owner, LoaderCallback callbacks, AppWidgetInfo widget) {
        this.owner = owner;
        this.callbacks = callbacks;
        this.widget = widget;
    }

    @Override
    public void run() {
        LoaderCallback callback = owner.getCallbacks(callbacks);
        if (callback != null) {
            callback.bindWidget(widget);
        }
    }
}
