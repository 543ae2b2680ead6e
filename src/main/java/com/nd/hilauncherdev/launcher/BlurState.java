/*
 * Set to BLURING while a blur runs, then to READY on success or back to EMPTY after running out of
 * memory.
 */
package com.nd.hilauncherdev.launcher;

/**
 * How far the blurred copy of the wallpaper is.
 */
enum BlurState {
    EMPTY,
    BLURING,
    READY
}
