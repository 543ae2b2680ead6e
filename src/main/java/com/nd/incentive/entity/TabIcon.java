/*
 * Loads a normal and a selected image through ImageLoader and, once each requested one has
 * reported back, builds a StateListDrawable showing the selected bitmap for pressed, selected,
 * focused and checked states and the normal one otherwise, falling back to whichever exists.
 * load() either replays a cached drawable, reports null at once when both URLs are empty, or
 * starts the requests; onImageLoaded clears each URL as its result arrives, so two null URLs mark
 * completion. getVisibleHeight measures the kept bitmaps from their first non-transparent row
 * down.
 */
package com.nd.incentive.entity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;

import com.nd.incentivemall.core.ImageCallback;
import com.nd.incentivemall.core.ImageLoader;

/**
 * tab icon
 */
public class TabIcon implements ImageCallback {

    private String normalUrl;
    private String selectedUrl;
    private Bitmap normalBitmap;
    private Bitmap selectedBitmap;
    private StateListDrawable stateDrawable;
    private IconListener listener;
    private int cachedHeight;

    public TabIcon(String normal, String selected) {
        normalUrl = normal;
        selectedUrl = selected;
        cachedHeight = -1;
    }

    /**
     * Checks only the leftmost pixel of each row, stepping p by the width; returns the first row
     * whose alpha byte is nonzero, the height if none is, and -1 for a null bitmap. Example: width
     * 10, rows 0 to 2 transparent and row 3 opaque gives p=30, result 3.
     */
    private int firstOpaqueRow(Bitmap bitmap) {
        if (bitmap != null) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            for (int p = 0; p < pixels.length; p += w) {
                int v = (pixels[p] >> 24) & 0xFF;
                if (v != 0) {
                    return p / w;
                }
            }
            return h;
        } else {
            return -1;
        }
    }

    public Drawable getDrawable() {
        return stateDrawable;
    }

    public StateListDrawable createStateDrawable(Context ctx) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_window_focused}, new BitmapDrawable(ctx.getResources(), selectedBitmap != null ? selectedBitmap : normalBitmap));
        drawable.addState(new int[]{android.R.attr.state_pressed, -android.R.attr.state_focused}, new BitmapDrawable(ctx.getResources(), selectedBitmap != null ? selectedBitmap : normalBitmap));
        drawable.addState(new int[]{android.R.attr.state_selected}, new BitmapDrawable(ctx.getResources(), selectedBitmap != null ? selectedBitmap : normalBitmap));
        drawable.addState(new int[]{android.R.attr.state_focused}, new BitmapDrawable(ctx.getResources(), selectedBitmap != null ? selectedBitmap : normalBitmap));
        drawable.addState(new int[]{android.R.attr.state_checked}, new BitmapDrawable(ctx.getResources(), selectedBitmap != null ? selectedBitmap : normalBitmap));
        drawable.addState(new int[]{}, new BitmapDrawable(ctx.getResources(), normalBitmap != null ? normalBitmap : selectedBitmap));
        return drawable;
    }

    public void load(Context ctx, IconListener listener) {
        this.listener = listener;
        if (stateDrawable != null) {
            listener.onIconLoaded(this, stateDrawable);
            return;
        }
        if (TextUtils.isEmpty(selectedUrl)) {
            selectedUrl = null;
        }
        if (TextUtils.isEmpty(normalUrl)) {
            normalUrl = null;
        }
        if (selectedUrl == null && normalUrl == null) {
            listener.onIconLoaded(this, null);
            return;
        }
        if (!TextUtils.isEmpty(selectedUrl)) {
            ImageLoader.getInstance(ctx).loadImage(selectedUrl, this);
        }
        if (!TextUtils.isEmpty(normalUrl)) {
            ImageLoader.getInstance(ctx).loadImage(normalUrl, this);
        }
    }

    @Override
    public void onImageLoaded(ImageLoader loader, String url, Bitmap bitmap) {
        // A result counts only if ImageLoader passes back the same String instance given to
        // loadImage, since the comparison is by reference.
        if (url == selectedUrl) {
            selectedBitmap = bitmap;
            selectedUrl = null;
        }
        if (url == normalUrl) {
            normalBitmap = bitmap;
            normalUrl = null;
        }
        if (selectedUrl == null && normalUrl == null) {
            if (selectedBitmap == null && normalBitmap == null && listener != null) {
                listener.onIconLoaded(this, null);
            } else {
                stateDrawable = createStateDrawable(loader.getContext());
                if (listener != null) {
                    listener.onIconLoaded(this, stateDrawable);
                }
            }
        }
    }

    /**
     * A positive cached value is returned without rescanning; otherwise the selected bitmap is
     * measured, and the normal one only when selected is null. Example: height 48 with first
     * opaque row 8 gives 40.
     */
    public int getVisibleHeight() {
        if (cachedHeight > 0) {
            return cachedHeight;
        }
        int top = firstOpaqueRow(selectedBitmap);
        if (top >= 0) {
            cachedHeight = selectedBitmap.getHeight() - top;
            return cachedHeight;
        }
        top = firstOpaqueRow(normalBitmap);
        if (top >= 0) {
            cachedHeight = normalBitmap.getHeight() - top;
            return cachedHeight;
        }
        return cachedHeight;
    }
}
