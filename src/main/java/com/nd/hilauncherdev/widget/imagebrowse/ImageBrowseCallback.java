/*
 * Contract through which the source menu reports which option was chosen and when it closed.
 */
package com.nd.hilauncherdev.widget.imagebrowse;

/**
 * 预览菜单点击事件回调
 */
public interface ImageBrowseCallback {

    void onClear();

    void onSelectSource(boolean selected);

    void onSelectDefault(boolean selected);

    void onMenuDismissed(boolean selected);
}
