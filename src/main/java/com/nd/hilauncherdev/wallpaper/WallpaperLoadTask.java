/*
 * Sets the device wallpaper from an image file on a background thread and reports to the UI
 * through the handler, always with what set to 1. When ScreenMetrics allows streaming and the
 * image is small enough, the file bytes go straight to WallpaperManager.setStream without being
 * decoded. Other images are decoded with subsampling, cropped to the screen's aspect and set with
 * setBitmap. A message whose arg1 is 0 carries the path in obj. A message whose arg1 is the
 * failure hint string resource marks a failed decode or any exception.
 */
package com.nd.hilauncherdev.wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;

import java.io.FileInputStream;

/**
 * 设置壁纸线程
 */
class WallpaperLoadTask implements Runnable {

    final WallpaperChangeManager lock;
    private final String path;
    private final Context context;
    private final Handler handler;

    WallpaperLoadTask(WallpaperChangeManager lock, String path, Context context, Handler handler) {
        super();
        this.lock = lock;
        this.path = path;
        this.context = context;
        this.handler = handler;
    }

    public void run() {
        try {

            final int[] size = BitmapUtils.getImageSizeFromPath(path);

            final boolean streamAllowed = ScreenMetrics.getInstance().isStreamAllowed();
            // Both size[0] and size[1] must be within their limits; otherwise the image takes the
            // decode-and-crop path even when streaming is allowed.
            if (streamAllowed && size[0] <= 960 && size[1] <= 800) {

                WallpaperManager wm = WallpaperManager.getInstance(context);
                FileInputStream fis = new FileInputStream(path);
                wm.setStream(fis);

                Message m = new Message();
                m.what = 1;
                m.obj = path;
                m.arg1 = 0;
                handler.sendMessage(m);
            } else {
                //获取Bitmap并裁剪
                BitmapFactory.Options opts = new BitmapFactory.Options();
                int[] screenSize = ScreenMetrics.getInstance().getScreenSize();
                // Integer division picks the sample size from the larger of the two ratios. For a
                // 2160 by 1920 image on a 1080 by 1920 screen it is max(2, 1) = 2. An image
                // smaller than the screen gives 0, which is raised to 1 below.
                int scale = Math.max(size[0] / screenSize[0], size[1] / screenSize[1]);
                opts.inSampleSize = 1;
                opts.inJustDecodeBounds = false;
                opts.inSampleSize = scale < 1 ? 1 : scale;
                Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
                if (bitmap != null) {
                    Message m = new Message();
                    m.what = 1;
                    m.obj = path;
                    m.arg1 = 0;
                    handler.sendMessage(m);

                    WallpaperManager wm = WallpaperManager.getInstance(context);
                    Bitmap bmp = BitmapUtils.cropToAspect(bitmap, screenSize[0], screenSize[1]);
                    wm.setBitmap(bmp);
                } else {
                    //通知页面，图片解码失败
                    Message m = new Message();
                    m.what = 1;
                    m.arg1 = R.string.wallpaper_setting_failure_hint;
                    handler.sendMessage(m);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            //通知页面，设置壁纸失败
            Message m = new Message();
            m.what = 1;
            m.arg1 = R.string.wallpaper_setting_failure_hint;
            handler.sendMessage(m);
        }
    }
}
