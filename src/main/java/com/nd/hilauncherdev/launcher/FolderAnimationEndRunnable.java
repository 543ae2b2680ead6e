/*
 * Posted by FolderAnimationListener 100 ms after a folder drop animation ends, and finishes the
 * drop. It removes the animated child from containerGroup and makes dropCallback visible again. It
 * resets the force-visible flag on a drawer or folder sliding view and lifts the drag dimming from
 * dropCallback. When mode is 1 and animate is true, it also restores the dragged content view:
 * dimming is cleared, and for a folder boxed view the drawer and folder icon images are switched
 * using the item in its ScrollInfo tag.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.android.pandahome.hd.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.hilauncherdev.app.view.AppDrawerIconMaskTextView;
import com.nd.hilauncherdev.drawer.view.DrawerSlidingView;
import com.nd.hilauncherdev.folder.view.FolderBoxedViewGroup;
import com.nd.hilauncherdev.folder.view.FolderSlidingView;
import com.nd.hilauncherdev.framework.view.commonsliding.ScrollInfo;

class FolderAnimationEndRunnable implements Runnable {

    final FolderAnimationListener listener;

    private final View child;
    private final ViewGroup containerGroup;
    private final View dropCallback;
    private final ViewGroup parentGroup;
    private final int mode;
    private final boolean animate;

    FolderAnimationEndRunnable(FolderAnimationListener listener, View child, ViewGroup containerGroup,
            View dropCallback, ViewGroup parentGroup, int mode, boolean animate) {
        this.listener = listener;
        this.child = child;
        this.containerGroup = containerGroup;
        this.dropCallback = dropCallback;
        this.parentGroup = parentGroup;
        this.mode = mode;
        this.animate = animate;
    }

    public void run() {
        // The animation is cleared before the child leaves containerGroup, which holds the
        // listener's pg argument.
        child.clearAnimation();
        containerGroup.removeView(child);
        dropCallback.setVisibility(View.VISIBLE);
        // isPartOfGroup is cleared before it is read, so setForceVisible always gets false.
        listener.dragView.isPartOfGroup = false;
        // parentGroup holds the listener's cg argument; only the two sliding view types are
        // updated, and any other group is skipped.
        if (parentGroup instanceof DrawerSlidingView) {
            ((DrawerSlidingView) parentGroup).setForceVisible(listener.dragView.isPartOfGroup);
        }else if (parentGroup instanceof FolderSlidingView) {
            ((FolderSlidingView) parentGroup).setForceVisible(listener.dragView.isPartOfGroup);
        }

        // 拖动时的颜色遮罩
        if (dropCallback instanceof AppDrawerIconMaskTextView) {
            ((AppDrawerIconMaskTextView) dropCallback).setForceDim(false);
            // The dimming flag or layer is cleared first, so this redraw shows the undimmed view;
            // a dropCallback of any other type is neither changed nor redrawn.
            dropCallback.postInvalidate();
        }else if (dropCallback instanceof FolderBoxedViewGroup){
            ((FolderBoxedViewGroup) dropCallback).setLayerEnabled(false);
            dropCallback.postInvalidate();
        }

        // This is the same mode 1 and animate condition that
        // FolderAnimationListener.onAnimationStart checks before it clears the selection.
        if (mode == 1 && animate) {
            if (listener.dragView.contentView instanceof AppDrawerIconMaskTextView) {
                ((AppDrawerIconMaskTextView) listener.dragView.contentView).setForceDim(false);
                ((AppDrawerIconMaskTextView) listener.dragView.contentView).setForceDim(false);
                listener.dragView.contentView.postInvalidate();
            }else if (listener.dragView.contentView instanceof FolderBoxedViewGroup){
                ((FolderBoxedViewGroup) listener.dragView.contentView).setLayerEnabled(false);
                // Both image views are looked up by id inside the dragged content view; the tag
                // holds the ScrollInfo of the dragged item.
                ImageView drawerIconView = (ImageView) listener.dragView.contentView.findViewById(R.id.folder_page_drawer_icon);
                ImageView folderIconView = (ImageView) listener.dragView.contentView.findViewById(R.id.folder_page_folder_icon);
                ScrollInfo scrollInfo = (ScrollInfo) listener.dragView.contentView.getTag(R.id.drag_folder_item_tag);
                // Without a ScrollInfo tag, both icon views keep their current visibility.
                if (scrollInfo != null){
                    boolean isFilterItem = false;
                    // An item counts as filtered only when its page is a ShortcutInfo2 whose
                    // filterFlag is 1. For example, filterFlag 0 or a page of another type makes
                    // the drawer icon visible.
                    if (scrollInfo.page instanceof ShortcutInfo2){
                        ShortcutInfo2 shortcutInfo2 = (ShortcutInfo2)scrollInfo.page;
                        if (shortcutInfo2.filterFlag == 1){
                            isFilterItem = true;
                        }
                    }
                    if (!isFilterItem){
                        drawerIconView.setVisibility(View.VISIBLE);
                    }
                    // The folder icon is hidden whether or not the item is filtered.
                    folderIconView.setVisibility(View.INVISIBLE);
                    dropCallback.postInvalidate();
                }
            }
        }


    }
}
