/*
 * Process-wide list of views that draw icon masks. Registering and unregistering are synchronized
 * on the single instance.
 */
package com.nd.hilauncherdev.app.manager;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示在窗口上、画图标遮罩的视图
 */
public class IconMaskRegistry {

    private static final IconMaskRegistry instance = new IconMaskRegistry();

    private final List<View> views = new ArrayList<View>();

    public static IconMaskRegistry getInstance() {
        return instance;
    }

    public synchronized void register(View view) {
        // A view is kept at most once, however often it is registered.
        if (!views.contains(view)) {
            views.add(view);
        }
    }

    public synchronized void unregister(View view) {
        // Removing a view that is not in the list changes nothing.
        views.remove(view);
    }
}
