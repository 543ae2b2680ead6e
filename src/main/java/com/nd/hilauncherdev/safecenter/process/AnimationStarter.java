/*
 * Starts the AnimationDrawable it was built with each time it is run, so the start can be posted
 * as a Runnable and happen later.
 */
package com.nd.hilauncherdev.safecenter.process;

import android.graphics.drawable.AnimationDrawable;

class AnimationStarter implements Runnable {
    private final AnimationDrawable animation;

    AnimationStarter(AnimationDrawable animation) {
        this.animation = animation;
    }

    @Override
    public void run() {
        animation.start();
    }
}
