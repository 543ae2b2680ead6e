package com.nd.hilauncherdev.launcher;

/**
 * 页面显隐动作的回调
 * @see DragController
 */
public interface PageVisibility {

    /**
     * 显示该页面的所有内容
     */
    public void show();

    /**
     * 隐藏该页面的所有内容
     */
    public void hide();
}
