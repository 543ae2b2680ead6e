/*
 * Image-load callback that finds, inside a given ListView, the ImageView currently tagged with the
 * loaded path and, when both that view and the drawable exist, sets the drawable and fades it in.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.ListView;

import com.nd.hilauncherdev.myphone.mytheme.remote.ImageCallback;

/**
 * 异步加载图片的回调函数，用于在UI线程中尝试为该图片设置正确的Drawable
 *
 */
class TaggedDrawableCallback implements ImageCallback {
	final WallPaperListView view;
  private final ListView listView;

  TaggedDrawableCallback(WallPaperListView view, ListView lv) {
	 this.view = view;
	 this.listView = lv;
  }

  @Override
  public void imageLoaded(Drawable drawable,String path) {
	 // 尝试查找当前列表中，和加载的图片相关的ImageView
     if (this.listView != null) {
         // Matching by tag at callback time means a recycled row that now shows a different path
         // is left alone.
         ImageView imageView = (ImageView) this.listView.findViewWithTag(path);
          if (imageView != null && drawable!=null) {
             imageView.setImageDrawable(drawable);
             // Fades from 70% to full opacity over 500 ms.
             AlphaAnimation aa_start = new AlphaAnimation(0.7f, 1.0f);
             aa_start.setDuration(500);
             imageView.startAnimation(aa_start);
          }
      }
  }
}
