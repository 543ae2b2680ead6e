/*
 * Groups device images by folder, then sends message 1 to the activity's handler. The message is
 * sent only after loadBuckets returns, so the handler never acts on partial data.
 */
package com.nd.hilauncherdev.theme.iconreplace;

/**
 * 按文件夹整理手机中的图片，并显示相册列表
 */
class PageInitRunnable implements Runnable {

    final IconReplaceActivity activity;

    PageInitRunnable(IconReplaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadBuckets();
        activity.handler.sendEmptyMessage(1);
    }
}
