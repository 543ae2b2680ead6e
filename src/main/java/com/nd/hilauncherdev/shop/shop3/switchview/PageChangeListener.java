/*
 * Receives the new page index; PageControlView implements it by redrawing its dots.
 */
package com.nd.hilauncherdev.shop.shop3.switchview;

/**
 * 页面切换监听
 */
interface PageChangeListener {
    void onPageChanged(int position);
}
