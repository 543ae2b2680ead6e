/*
 * Single-method listener with no arguments, which implementers use to react once an item has
 * finished loading.
 */
package com.nd.hilauncherdev.app.view;

/**
 * 抽屉中的图标载入完成时的回调
 */
public interface RefreshCallback {
    void onItemLoaded();
}
