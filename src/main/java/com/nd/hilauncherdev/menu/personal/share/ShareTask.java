/*
 * Background job that fetches share content from a URL. When the JSON response has code 0, it
 * reads Result.imgUrl and Result.content and downloads the image through UrlOpener.downloadImage.
 * It then decodes the image and passes the text and bitmap to CommPlatform's shareImage.
 * UrlOpener.share starts it only when the network is up and the user is logged in.
 */
package com.nd.hilauncherdev.menu.personal.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nd.commplatform.CommPlatform;
import com.nd.hilauncherdev.json.JsonDocument;
import com.nd.hilauncherdev.framework.download.HttpRequest2;

import java.util.HashMap;

class ShareTask implements Runnable {

    private final String url;

    private final Context context;

    ShareTask(final String url, final Context context) {
        this.url = url;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            HttpRequest2 request = new HttpRequest2(url);
            String result = request.execute(new HashMap<String, String>(0));
            if (result != null && !result.equals("")) {
                JsonDocument jsonDocument = new JsonDocument(result);
                // Any non-zero code ends the job quietly, without sharing.
                if (jsonDocument.getInt("code") == 0) {
                    JsonDocument JsonResult = jsonDocument
                            .getObject("Result");
                    String imgUrl = JsonResult.getString("imgUrl");
                    String content = JsonResult.getString("content");
                    String filePath = UrlOpener.downloadImage(imgUrl, context);
                    Bitmap bitmap = null;
                    try {
                        // The bitmap stays null if decoding throws or the file cannot be decoded,
                        // and sharing still goes ahead with the text.
                        bitmap = BitmapFactory.decodeFile(filePath);
                    } catch (Exception e) {
                    }
                    CommPlatform.getInstance().shareImage(context, content,
                            bitmap);
                }
            }
        } catch (Exception e) {
            // Network and JSON errors are only printed, and nothing is shared.
            e.printStackTrace();
        }
    }
}
