/*
 * Blurs a wallpaper bitmap for a BlurLayer on a worker thread and tells the layer's handler when
 * the result is ready. The static blur and release methods share one cache of the last source and
 * its result, guarded by the class lock. A repeat blur of the same bitmap object therefore costs
 * nothing.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.nd.hilauncherdev.kitset.util.RingSearchPage;

/**
 * Makes the blurred copy of the wallpaper shown behind the drawer, off the main thread.
 */
class ItemInfoFactory2 implements Runnable {

    /**
     * The last blurred copy; the next blur of the same picture reuses it.
     */
    private static Bitmap cached;
    private static Bitmap cachedSource;

    final BlurLayer layer;
    private final Bitmap bitmap;
    private final Context context;
    private final int radius;

    ItemInfoFactory2(BlurLayer layer, Bitmap bitmap, Context context, int radius) {
        this.layer = layer;
        this.bitmap = bitmap;
        this.context = context;
        this.radius = radius;
    }

    /**
     * Drops the cached copy, so memory is free while the workspace binds.
     */
    static synchronized void release() {
        cached = null;
        cachedSource = null;
    }

    @Override
    public void run() {
        // BLURING is set before work starts; READY is set only after blurBitmap holds the result,
        // and the handler is told after that.
        layer.state = BlurState.BLURING;
        try {
            layer.blurBitmap = blur(bitmap, radius);
            layer.state = BlurState.READY;
            layer.handler.sendEmptyMessage(3);
        } catch (OutOfMemoryError e) {
            layer.state = BlurState.EMPTY;
        }
    }

    /**
     * A blurred copy at most 200 px on its longer side: box blur, horizontal then vertical.
     */
    static synchronized Bitmap blur(Bitmap source, int radius) {
        // The cache matches by object identity, so a different bitmap with the same pixels is
        // blurred again.
        if (source == cachedSource && cached != null) {
            return cached;
        }
        // Example: a 400x800 source gives scale 0.25 and a 100x200 copy; the max(1) guards keep a
        // very thin source at least one pixel wide.
        float scale = 200f / Math.max(source.getWidth(), source.getHeight());
        int w = Math.max(1, (int) (source.getWidth() * scale));
        int h = Math.max(1, (int) (source.getHeight() * scale));
        Bitmap small = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(small);
        canvas.scale(scale, scale);
        canvas.drawBitmap(source, 0, 0, null);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        // The horizontal pass writes into out and the vertical pass writes back into pixels, so
        // two buffers are enough.
        RingSearchPage.blurPass(pixels, out, w, h, radius, true);
        RingSearchPage.blurPass(out, pixels, w, h, radius, false);
        small.setPixels(pixels, 0, w, 0, 0, w, h);
        cachedSource = source;
        cached = small;
        return small;
    }
}
