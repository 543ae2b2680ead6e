/*
 * Runnable that builds one Drawable off the caller's thread by picking a loader method from the
 * image source. It stores the result weakly in the loader's drawableCache under the path, then
 * posts it to the given Handler as message 0 for delivery on that Handler's thread.
 */
package com.nd.hilauncherdev.kitset.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.lang.ref.WeakReference;

/**
 * 异步加载图片的任务线程(不同渠道获取图片)
 */
class LoadImageTask implements Runnable {

    final AsyncImageLoader loader;
    private final ImageSource source;
    private final String path;
    private final int width;
    private final int height;
    private final boolean flag;
    private final String[] args;
    private final Handler handler;

    LoadImageTask(AsyncImageLoader loader, ImageSource source, String path,
            int width, int height, boolean flag, String[] args, Handler handler) {
        this.loader = loader;
        this.source = source;
        this.path = path;
        this.width = width;
        this.height = height;
        this.flag = flag;
        this.args = args;
        this.handler = handler;
    }

    @Override
    public void run() {

        Drawable drawable = null;
        switch (source) {
            case LOCAL_IMAGE: // 本地图片
                drawable = loader.createImageDrawable(path, width, height, flag);
                break;

            case ONLINE_IMAGE: // 在线图片
                drawable = loader.loadLocalFileImage(path, width, height, flag);
                break;

            case LOCAL_THEME_THUMBNAIL: // 本地主题包缩略图
                // Only this case reads args, and it needs at least two entries; index 1 is taken
                // as the theme zip file path.
                String zipFilePath = args[1];
                drawable = loader.getThemeThumbnailPlaceholder(path, zipFilePath, width, height);
                break;
        }

        // PACKAGE_IMAGE also reaches this point with drawable still null, and that null is cached
        // and posted like any other result.
        loader.drawableCache.put(path, new WeakReference<Drawable>(drawable));
        handler.obtainMessage(0, drawable).sendToTarget();
    }
}
