/*
 * Lazily created singleton whose init only records, once, that it has run. The constructor keeps
 * nothing of its context, and release does nothing.
 */
package com.nd.hilauncherdev.appstore;

import android.content.Context;

public class AppStoreManager {
	private static AppStoreManager instance = null;
    private boolean initialized = false;
    private int state = 0;
    private AppStoreManager(Context c) {
    }

    public static AppStoreManager getInstance(Context c) {
        // With a null context and no instance yet, null is returned.
        if (instance == null && c != null)
            instance = new AppStoreManager(c);
        return instance;
    }

    public void init(Context c, String arg) {
        if (initialized || c == null) {
            return;
        }
        initialized = true;
    }

    public void release(Context c) {
    }
}
