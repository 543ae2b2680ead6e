/*
 * Callback interface for receiving a launcher together with an integer event key.
 */
package com.nd.hilauncherdev.widget.common;

import com.nd.hilauncherdev.launcher.Launcher;

public interface LauncherEventListener {

    void onLauncherEvent(Launcher launcher, int key);
}
