/*
 * Fetches one image off the UI thread. When a drawable comes back, it posts an ImageSetRunnable to
 * the group's handler, so the view is updated on that handler's thread. A null result posts
 * nothing and leaves the view as it is.
 */
package com.nd.hilauncherdev.shop.shop3.switchview;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nd.hilauncherdev.shop.shop3.ImageLoader2;

/** 加载指定的图片 **/
class ImageLoadThread extends Thread {

    final MyViewGroup group;

    private final String url;

    private final ImageView view;

    ImageLoadThread(MyViewGroup group, String url, ImageView view) {
        this.group = group;
        this.url = url;
        this.view = view;
    }

    @Override
    public void run() {
        Drawable drawable = ImageLoader2.fetchDrawable(url);
        if (drawable != null) {
            group.handler.post(new ImageSetRunnable(this, this.view, drawable));
        }
    }

}
