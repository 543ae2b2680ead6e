/*
 * Runs on the view's handler thread to swap the 4x1 view's background for the drawable
 * SwitchShadowLoader fetched.
 */
package com.nd.hilauncherdev.widget.common;

import android.graphics.drawable.Drawable;

class BackgroundApplier implements Runnable {

    final SwitchShadowLoader loader;
    private final Drawable drawable;

    BackgroundApplier(SwitchShadowLoader loader, Drawable drawable) {
        this.loader = loader;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        // Clearing the old drawable's callback first detaches it from the view, so it stops
        // pointing back at it and asking for redraws.
        if (loader.view.getBackground() != null) {
            loader.view.getBackground().setCallback(null);
        }
        loader.view.setBackgroundDrawable(drawable);
    }
}
