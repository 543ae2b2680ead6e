/*
 * Close callback; ScrollPreviewImgActivity implements it by calling finish().
 */
package com.nd.hilauncherdev.shop.shop3.switchview;

/**
 * 关闭回调接口定义
 */
interface CloseListener {
    void close();
}
