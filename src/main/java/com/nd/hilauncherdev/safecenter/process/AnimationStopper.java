/*
 * Stops the AnimationDrawable it was built with each time it is run, so the stop can be posted as
 * a Runnable and happen later.
 */
package com.nd.hilauncherdev.safecenter.process;

import android.graphics.drawable.AnimationDrawable;

class AnimationStopper implements Runnable {
    private final AnimationDrawable animation;

    AnimationStopper(AnimationDrawable animation) {
        this.animation = animation;
    }

    @Override
    public void run() {
        animation.stop();
    }
}
