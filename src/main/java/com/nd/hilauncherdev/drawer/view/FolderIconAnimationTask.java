/*
 * Runnable that starts the drawer icon animation on a folder icon view, building it from the
 * sliding view's context.
 */
package com.nd.hilauncherdev.drawer.view;

import android.view.animation.Animation;

import com.nd.hilauncherdev.app.ui.view.FolderIconTextView;
import com.nd.hilauncherdev.drawer.sort.DrawerAnimations;

class FolderIconAnimationTask implements Runnable {

    final DrawerSlidingView slidingView;

    private final FolderIconTextView folderIconView;


    FolderIconAnimationTask(final DrawerSlidingView sv, final FolderIconTextView fiv) {
        this.slidingView = sv;
        this.folderIconView = fiv;

    }


    @Override
    public void run() {
        // Nothing animates when DrawerAnimations returns null; otherwise a second Animation is
        // created and started on the folder icon.
        Animation iconAnimation = DrawerAnimations.createAnimation(slidingView.getContext());
        if (iconAnimation != null) {
            Animation anim = DrawerAnimations
                    .createAnimation(slidingView.getContext());
            folderIconView.startAnimation(anim);
        }

    }


}
