/*
 * Runnable that puts a prepared drawable in as the loader's view background.
 */
package com.nd.hilauncherdev.widget.common;

import android.graphics.drawable.Drawable;

/**
 * 在界面线程中把主题的4x2背景换上
 */
class Background4x2Applier implements Runnable {

    final Background4x2Loader loader;
    private final Drawable drawable;

    Background4x2Applier(Background4x2Loader loader, Drawable drawable) {
        this.loader = loader;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        if (loader.view.getBackground() != null) {
            // Clears the old drawable's callback so it no longer points at this view once it has
            // been replaced.
            loader.view.getBackground().setCallback(null);
        }
        loader.view.setBackgroundDrawable(drawable);
    }
}
