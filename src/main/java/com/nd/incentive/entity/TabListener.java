package com.nd.incentive.entity;

import android.graphics.drawable.Drawable;

/**
 * Receives each tab's own icon once its images are loaded.
 */
public interface TabListener {

    /**
     * image load callback, drawable is null when no image was loaded
     */
    void onTabIconLoaded(Tab tab, Drawable drawable);
}
