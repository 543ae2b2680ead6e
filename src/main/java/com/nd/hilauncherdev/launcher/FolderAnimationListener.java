/*
 * Drives a folder drop animation. At the start it stops the drag view from drawing its stack, and
 * when mode is 1 and animate is true it clears the selection in the drawer or folder sliding view
 * held as parentGroup. At the end it posts a FolderAnimationEndRunnable 100 ms later to finish the
 * cleanup. The listener passes itself to the runnable, so the runnable reaches the same dragView.
 */
package com.nd.hilauncherdev.launcher;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.nd.hilauncherdev.drawer.view.DrawerSlidingView;
import com.nd.hilauncherdev.folder.view.FolderSlidingView;

class FolderAnimationListener implements Animation.AnimationListener {

    final DragView dragView;
    private final View child;
    private final View dropCallback;
    private final int mode;
    private final boolean animate;
    private final ViewGroup containerGroup;
    private final ViewGroup parentGroup;

    FolderAnimationListener(DragView dragView, int mode, boolean animate, ViewGroup cg, View child, ViewGroup pg, View dropCallback) {
        this.dragView = dragView;
        this.mode = mode;
        this.animate = animate;
        // The constructor argument named cg is stored as parentGroup, and pg as containerGroup;
        // the names are swapped.
        this.parentGroup = cg;
        this.child = child;
        this.containerGroup = pg;
        this.dropCallback = dropCallback;
    }

    public void onAnimationEnd(Animation animation) {
        // The arguments follow the runnable's constructor order, so the runnable's containerGroup
        // and parentGroup hold the same views as this listener's fields.
        dragView.handler.postDelayed(new FolderAnimationEndRunnable(this, child, containerGroup, dropCallback, parentGroup, mode, animate), 100);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        dragView.showStack = false;

        if (mode == 1 && animate) {
            // Any other type of parentGroup keeps its selection.
            if(parentGroup instanceof DrawerSlidingView) {
                ((DrawerSlidingView)parentGroup).clearSelectedItems(dragView.contentView, true, false);
            }else if (parentGroup instanceof FolderSlidingView) {
                ((FolderSlidingView) parentGroup).clearSelection(dragView.contentView, true, false);
            }
        }
    }
}
