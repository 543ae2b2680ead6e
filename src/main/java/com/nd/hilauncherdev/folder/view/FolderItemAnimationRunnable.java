/*
 * When run, starts an animation built by DrawerAnimations on the icon child of one folder item
 * view; if no animation is returned, it does nothing.
 */
package com.nd.hilauncherdev.folder.view;

import com.nd.android.pandahome.hd.R;

import android.view.View;
import android.view.animation.Animation;

import com.nd.hilauncherdev.drawer.sort.DrawerAnimations;

class FolderItemAnimationRunnable implements Runnable {
    final FolderSlidingView slidingView;
    private final View itemView;

    FolderItemAnimationRunnable(FolderSlidingView slidingView, View itemView) {
        this.slidingView = slidingView;
        this.itemView = itemView;
    }

    @Override
    public void run() {
        Animation animation = DrawerAnimations.createAnimation(this.slidingView.getContext());
        if (animation != null) {
            // The icon is looked up by id on each run, so the item view needs to still contain
            // that child.
            this.itemView.findViewById(R.id.slidinggallery_item_icon).startAnimation(animation);
        }
    }
}
