package com.nd.incentive.entity;

import android.graphics.drawable.Drawable;

/**
 * Receives the shared background icon once its images are loaded.
 */
public interface IconListener {

    /**
     * image load callback, drawable is null when no image was loaded
     */
    void onIconLoaded(TabIcon tabIcon, Drawable drawable);
}
