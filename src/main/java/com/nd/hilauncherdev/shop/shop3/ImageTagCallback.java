/*
 * Receives loaded thumbnails and finds the target ImageView by searching the ListView for a view
 * tagged with the image's tag. A row that has been recycled for another image no longer matches
 * and is skipped. When the view is found, the drawable is set and faded in from 70% to full
 * opacity over 500 ms.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.ListView;

class ImageTagCallback implements ImageLoadCallback {

    final ThemeShopV2ForManageOrderList owner;

    private final ListView listView;

    ImageTagCallback(ThemeShopV2ForManageOrderList manageorderlist,
            ListView listView) {
        super();
        owner = manageorderlist;
        this.listView = listView;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String tag) {
        if (listView != null) {
            // findViewWithTag compares tags with equals and returns null when no row in the list
            // carries this tag.
            ImageView imageView = (ImageView) listView.findViewWithTag(tag);
            // ImageView不为null且drawable不为null
            if (imageView != null && drawable != null) {
                imageView.setImageDrawable(drawable);
                // 给图片设置动画
                AlphaAnimation animation = new AlphaAnimation(0.7f, 1.0f);
                // 设置动画执行时间
                animation.setDuration(500);
                // 准备就绪的渐变动画效果将开始
                imageView.startAnimation(animation);
            }
        }
    }
}
