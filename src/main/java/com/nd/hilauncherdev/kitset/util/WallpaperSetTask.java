/*
 * Runnable that sets the system wallpaper from an image file, choosing one of three paths from
 * ScreenMetrics flags and the image's pixel size. It either hands a fully decoded bitmap to
 * WallpaperHelper, streams the file straight to WallpaperManager, or decodes a downsampled bitmap
 * cropped to the screen's aspect ratio. Any exception is only printed.
 */
package com.nd.hilauncherdev.kitset.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;

/**
 * 设置壁纸任务
 */
class WallpaperSetTask implements Runnable {

    private final Context context;
    private final String imagePath;

    WallpaperSetTask(String imagePath, Context context) {
        this.imagePath = imagePath;
        this.context = context;
    }

    @Override public void run() {
    	try {
            int[] imagesize = BitmapUtils.getImageSizeFromPath(imagePath);
            if(ScreenMetrics.getInstance().needsDirectWallpaperDecode()){
            	Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            	WallpaperHelper.setWallpaper(context, bitmap);
            	
            }else if (ScreenMetrics.getInstance().canSetWallpaperStream() && imagesize[0] <= 960 && imagesize[1] <= 800) {
				// The stream path is used only when the device allows it and the image is at most
				// 960 by 800 pixels.
				FileInputStream fs = new FileInputStream(imagePath); 
				WallpaperManager.getInstance(context).setStream(fs);
			} else {
				BitmapFactory.Options opt = new BitmapFactory.Options(); // Bitmap文件大小调整
				int[] screensize = ScreenMetrics.getInstance().getScreenSize();
				// Integer division picks the sample size: a 2000x1600 image on a 720x1280 screen
				// gives max(2, 1) = 2, decoding at 1000x800; an image smaller than the screen
				// gives 0, raised to 1 below.
				int scale = Math.max(imagesize[0] / screensize[0],
						imagesize[1] / screensize[1]);
				opt.inSampleSize = 1;
				opt.inJustDecodeBounds = false;
				opt.inSampleSize = scale >= 1 ? scale : 1;
				Bitmap bmp = BitmapFactory.decodeFile(imagePath, opt);
				// A failed decode returns null and the wallpaper is not set.
				if (bmp != null) {
					Bitmap setBmp = BitmapUtils.cropToAspect(bmp,
							screensize[0], screensize[1]);
					WallpaperManager wmg = WallpaperManager.getInstance(context);
					wmg.setBitmap(setBmp);
				}
			}
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
