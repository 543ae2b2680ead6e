/*
 * Callback for objects that react to a new Configuration, which they receive through
 * onConfigChanged.
 */
package com.nd.hilauncherdev.launcher;

import android.content.res.Configuration;

public interface ConfigChangeListener {
    void onConfigChanged(Configuration newConfig);
}
