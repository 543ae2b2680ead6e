/*
 * Decodes the image at the view's lastPath on a background thread and reports the result to the
 * view's handler. A missing or zero-length file sends what 3. Otherwise it sends what 2 with a
 * BitmapDrawable decoded to the display view's measured width and height.
 */
package com.nd.hilauncherdev.widget.imagebrowse;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.text.TextUtils;

import com.nd.hilauncherdev.kitset.util.FileUtil;

import java.io.File;

class BitmapLoader implements Runnable {

    final ImageBrowseView view;

    BitmapLoader(ImageBrowseView imageBrowseView) {
        view = imageBrowseView;
    }

    @Override
    public void run() {
        // Read once, so the path that is checked and the path that is decoded are the same even if
        // lastPath changes meanwhile.
        String imagePath = view.lastPath;

        if (!TextUtils.isEmpty(imagePath)) {
            try {
                Message msg = new Message();
                // 判断图片文件是否存在
                if (!FileUtil.fileExists(imagePath)
                        || new File(imagePath).length() <= 0) {
                    msg.what = 3;
                } else {
                    msg.what = 2;
                    Bitmap thumb = view.decodeThumbnail(view.context, imagePath,
                            view.offsetRight, view.offsetBottom);
                    msg
                            .obj = new BitmapDrawable(view.context.getResources(),
                            thumb);
                }

                // Any exception, including one from decoding, is only logged, and then no message
                // is sent.
                view.handler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
