/*
 * Places a loaded theme thumbnail into the grid's image view whose tag still matches. The result
 * is dropped when the grid or the drawable is missing.
 */
package com.nd.hilauncherdev.theme.iconreplace;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nd.hilauncherdev.shop.shop3.ImageLoadCallback;

/**
 * 主题缩略图载入后，显示到仍以该路径为标记的图片视图上
 */
class IconLoadCallback implements ImageLoadCallback {

    final ThemeIconGridAdapter adapter;

    IconLoadCallback(ThemeIconGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String tag) {
        if (adapter.gridView == null || drawable == null) {
            return;
        }
        // Looking up by tag skips recycled views that now show another item, so a late result is
        // not drawn into the wrong cell.
        ImageView image = (ImageView) adapter.gridView.findViewWithTag(tag);
        if (image != null) {
            image.setImageDrawable(drawable);
        }
    }
}
