/*
 * Pairs a target view with its ShortcutInfo2 data. The view can be swapped through setView, but
 * the data has no setter and stays fixed.
 */
package com.nd.hilauncherdev.framework.view.draggersliding;

import android.view.View;

import com.nd.hilauncherdev.launcher.ShortcutInfo2;

/**
 * 拖放目标：目标View及其对应的数据
 */
public class DragTarget {
    private View view;
    private ShortcutInfo2 target;

    public DragTarget(View view, ShortcutInfo2 target) {
        this.view = view;
        this.target = target;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public ShortcutInfo2 getTarget() {
        return target;
    }
}
