/*
 * Binds one widget from a screen other than the default one through bindWidget; bindWorkspace
 * posts one per desktopWidgets entry, and it does nothing if getCallbacks returns null.
 */
package com.nd.hilauncherdev.launcher;

class BindDesktopWidgetTask implements Runnable {
    private final LoaderCallback callbacks;
    private final AppWidgetInfo widget;
    final  WorkspaceLoadHelper owner;

    BindDesktopWidgetTask(WorkspaceLoadHelper owner, LoaderCallback callbacks, AppWidgetInfo widget) {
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
