/*
 * An immutable width and height pair for one icon cell size.
 */
package com.nd.hilauncherdev.app.c;

/**
 * 一种图标格子尺寸，用来区分不同尺寸的缓存
 */
class IconState {
    final int width;
    final int height;

    IconState(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
