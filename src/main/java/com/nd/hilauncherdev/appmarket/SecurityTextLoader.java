/*
 * Runnable that resolves the view's image file from its cache directory and the given text, then
 * clears the view's loading flag. Only when a non-empty path comes back does it ask the view to
 * load its drawable.
 */
package com.nd.hilauncherdev.appmarket;

import android.text.TextUtils;

import com.nd.hilauncherdev.kitset.util.BitmapUtils;

class SecurityTextLoader implements Runnable {

    final AppMarketDetailSecurityView.DrawableTextView view;
    private final String text;

    SecurityTextLoader(
            AppMarketDetailSecurityView.DrawableTextView vw,
            String text
    ) {
        view = vw;
        this.text = text;
    }

    @Override
    public void run() {
        view.imagePath = BitmapUtils.loadImageFile(view.cacheDir, text);
        view.loading = false; // 把标识位还原，表示加载完毕
        if (!TextUtils.isEmpty(view.imagePath)) {
            view.loadDrawable();
        }
    }
}
