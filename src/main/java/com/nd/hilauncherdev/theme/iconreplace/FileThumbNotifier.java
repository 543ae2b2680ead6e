/*
 * Tells the image grid adapter, reached through the task's activity, to redraw after a thumbnail
 * has loaded.
 */
package com.nd.hilauncherdev.theme.iconreplace;

/**
 * 图片缩略图载入后在主线程刷新图片列表
 */
class FileThumbNotifier implements Runnable {

    final FileThumbLoadTask task;

    FileThumbNotifier(FileThumbLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.imageAdapter.notifyDataSetChanged();
    }
}
