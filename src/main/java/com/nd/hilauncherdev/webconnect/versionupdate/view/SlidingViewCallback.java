/*
 * Single-method callback invoked when the sliding view's button is clicked.
 */
package com.nd.hilauncherdev.webconnect.versionupdate.view;

/**
 * 升级滑动View中按钮点击的回调
 */
public interface SlidingViewCallback {
    void onResultClick();
}
