/*
 * Runnable that puts a compound drawable on a security row's text view. It either decodes the
 * image at the view's path or falls back to the view's default bitmap. The drawable goes on the
 * first side whose flag is set, checked in the order left, top, right, bottom.
 */
package com.nd.hilauncherdev.appmarket;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.nd.hilauncherdev.kitset.util.FileUtil;

class SecurityDrawableLoader implements Runnable {

    final AppMarketDetailSecurityView.DrawableTextView view;

    SecurityDrawableLoader(AppMarketDetailSecurityView.DrawableTextView vw) {
        view = vw;
    }

    @Override
    public void run() {
        // A live bitmap already on the view also takes the default branch, so the file is decoded
        // only when no usable bitmap exists and the file is present.
        if ((view.bitmap != null && !view.bitmap.isRecycled())
                || !FileUtil.fileExists(view.imagePath)) {
            if (view.defaultBitmap != null && !view.defaultBitmap.isRecycled())
                view.bitmap = view.defaultBitmap;
            else // 不存在图片，默认什么也不做。
                return;
        } else {
            view.bitmap = BitmapFactory.decodeFile(view.imagePath);
        }
        // decodeFile gives null for an unreadable file; nothing is drawn then.
        if (view.bitmap == null || view.bitmap.isRecycled()) {
            return;
        }
        BitmapDrawable bd = new BitmapDrawable(view.mContext.getResources(), view.bitmap);
        if (view.drawLeft)
            view.setCompoundDrawablesWithIntrinsicBounds(bd, null, null, null);
        else if (view.drawTop)
            view.setCompoundDrawablesWithIntrinsicBounds(null, bd, null, null);
        else if (view.drawRight)
            view.setCompoundDrawablesWithIntrinsicBounds(null, null, bd, null);
        else if (view.drawBottom)
            view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, bd);
    }
}
