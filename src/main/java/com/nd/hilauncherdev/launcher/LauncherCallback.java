/*
 * Callback that receives the DelayedTask passed to onComplete.
 */
package com.nd.hilauncherdev.launcher;

public interface LauncherCallback {
    void onComplete(DelayedTask task);
}
