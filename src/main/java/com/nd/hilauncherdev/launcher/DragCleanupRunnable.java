/*
 * Undoes the group-drag state after a drag animation has ended. It lets the drag view draw its
 * stack again, detaches the animated child from parentGroup and clears isPartOfGroup. The cleared
 * flag is then handed to a drawer or folder sliding view container.
 */
package com.nd.hilauncherdev.launcher;

import android.view.View;
import android.view.ViewGroup;

import com.nd.hilauncherdev.drawer.view.DrawerSlidingView;
import com.nd.hilauncherdev.folder.view.FolderSlidingView;

class DragCleanupRunnable implements Runnable {

    final DragAnimationEndListener listener;
    private final View child;
    private final ViewGroup parentGroup;
    private final ViewGroup containerGroup;

    DragCleanupRunnable(DragAnimationEndListener listener, View child, ViewGroup parentGroup,
            ViewGroup containerGroup) {
        this.listener = listener;
        this.child = child;
        this.parentGroup = parentGroup;
        this.containerGroup = containerGroup;
    }

    public void run() {
        listener.dragView.showStack = true;
        // postInvalidate queues a redraw so that the showStack change becomes visible.
        listener.dragView.postInvalidate();
        child.clearAnimation();
        parentGroup.removeView(child);
        listener.dragView.isPartOfGroup = false;
        // isPartOfGroup was set to false just above, so either sliding view receives false;
        // containers of any other type are left untouched.
        if (containerGroup instanceof DrawerSlidingView) {
            ((DrawerSlidingView)containerGroup).setForceVisible(listener.dragView.isPartOfGroup);
        }else if (containerGroup instanceof FolderSlidingView) {
            ((FolderSlidingView) containerGroup).setForceVisible(listener.dragView.isPartOfGroup);
        }
    }
}
