/*
 * Listener contract: onDragStart receives the drag source, the dragged item and a mode, and
 * onDragEnd follows it.
 */
package com.nd.hilauncherdev.launcher;

/**
 * Told when a drag starts and when it ends.
 */
public interface UploadCheck {
    void onDragStart(ViewStateListener source, Object info, int mode);

    void onDragEnd();
}
