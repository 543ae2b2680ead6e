/*
 * Background task that fills a preview image view's bitmap. It first tries a cached file in the
 * preview image directory; failing that, it downloads the item's image URL, decodes it and saves
 * it there. The result goes into the view's soft-referenced cache, and a redraw is posted from the
 * worker thread. The view's loadStarted flag is cleared at the end whatever happens.
 */
package com.nd.hilauncherdev.appmarket;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;

import org.apache.http.HttpEntity;

import com.nd.hilauncherdev.framework.download.HttpRequest2;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;

class PreviewImageLoader implements Runnable {

    final AppMarketDetailPreviewImage image;

    PreviewImageLoader(AppMarketDetailPreviewImage image) {
        this.image = image;
    }

    @Override
    public void run() {
        Bitmap bmp = null;
        try {
            // The cache file name joins the ids with an underscore, e.g. app id 12 and image id 3
            // give "12_3".
            String fileName = image.item.getAppId() + "_"
                    + image.item.getImageId();
            File file = new File(AppMarketUtils.PREVIEW_IMAGE_DIR + fileName);
            if (file.exists()) {
                bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
                image.cachedBitmap = new SoftReference<Bitmap>(bmp);
            } else {
                if (!StringUtils.isEmpty((CharSequence) image.item.getImageUrl())) {
                    HttpRequest2 request = new HttpRequest2(image.item.getImageUrl());
                    HttpEntity entity = request.getResponseEntity((HashMap) null);
                    bmp = BitmapFactory.decodeStream(entity.getContent());
                    if (bmp != null) {
                        String contentType = entity.getContentType().getValue();
                        Bitmap.CompressFormat comFormat = Bitmap.CompressFormat.JPEG;
                        // Only an exact "image/png" content type is saved as PNG; anything else,
                        // including a null value, is saved as JPEG.
                        if (contentType != null && contentType.equals("image/png")) {
                            comFormat = Bitmap.CompressFormat.PNG;
                        }
                        FileUtil.saveBitmapWithFormat(AppMarketUtils.PREVIEW_IMAGE_DIR, fileName, bmp, comFormat);
                    }
                }
            }
            // Runs after both branches, so an empty URL or a failed decode stores a soft reference
            // to null before the redraw.
            image.cachedBitmap = new SoftReference<Bitmap>(bmp);
            image.postInvalidate();
        } catch (Exception e) {
            Log.w("com.nd.hilauncherdev",
                    "AppMarketDetailPreviewImage laod image error:"
                            + e.toString());
        } finally {
            // Cleared in finally so the view can start a new load even after an exception.
            image.loadStarted = false;
        }
    }
}
