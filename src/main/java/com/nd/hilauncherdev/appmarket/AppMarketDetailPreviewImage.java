/*
 * ImageView for one preview thumbnail that loads its bitmap lazily when drawn. While cachedBitmap
 * holds no live, unrecycled bitmap, a draw shows a placeholder and asks PreviewImageLoader to run
 * in the background, guarded by loadStarted. Once cachedBitmap holds a bitmap, draws show it. The
 * bitmap is held softly, so memory pressure can clear it, and it is recycled on detach.
 */
package com.nd.hilauncherdev.appmarket;

import com.nd.android.pandahome.hd.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.nd.hilauncherdev.kitset.util.StringUtils;

import java.lang.ref.SoftReference;

/**
 * 应用市场应用详情页的缩略图item
 * 
 * */
public class AppMarketDetailPreviewImage extends ImageView
{

    AppMarketPreviewItem item;
    /**
     * Soft reference to the loaded Bitmap; null, cleared or recycled all mean no image yet.
     */
    SoftReference cachedBitmap;
    boolean loadStarted = false;
    
    public AppMarketDetailPreviewImage(Context context) {
        super(context);
    }

    public AppMarketDetailPreviewImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppMarketDetailPreviewImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // 开始下载图片
    private void loadBitmap() {
        if (!loadStarted) {
            loadStarted = true;
            AppMarketUtils.runInBackground(new PreviewImageLoader(this));
        }
    }

    // 绑定数据
    public void setItem(AppMarketPreviewItem item) {
        this.item = item;
        // An empty image URL leaves the visibility as it was.
        if (!StringUtils.isEmpty(this.item.getImageUrl())) {
            setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        invalidate();
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Recycles a still-referenced bitmap so its memory is freed at once; a later draw sees
        // isRecycled and falls back to the placeholder.
        if (cachedBitmap != null && cachedBitmap.get() != null) {
            ((Bitmap) cachedBitmap.get()).recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cachedBitmap == null
                || cachedBitmap.get() == null
                || ((Bitmap) cachedBitmap.get()).isRecycled()) {
            // Loading is requested here but runs only the first time, since loadStarted then stays
            // true.
            loadBitmap();
            setImageResource(R.drawable.theme_shop_v2_theme_no_find_small);
        } else {
            setImageBitmap((Bitmap) cachedBitmap.get());
        }
        super.onDraw(canvas);
    }
    
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }
}
