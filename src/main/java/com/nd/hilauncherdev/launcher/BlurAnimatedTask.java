/*
 * Stores the result of ItemInfoFactory2.blur in layer.blurBitmap while moving layer.state from
 * BLURING to READY, then sends the layer's handler one follow-up code: 1 when fadeIn is set,
 * otherwise 2 when fadeOut is set, otherwise 3.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs the wallpaper off the main thread, then fades the blur in or out as asked.
 */
class BlurAnimatedTask implements Runnable {
    final BlurLayer layer;
    private final boolean fadeIn;
    private final Bitmap bitmap;
    private final Context context;
    private final int radius;
    private final boolean fadeOut;

    BlurAnimatedTask(BlurLayer layer, boolean fadeIn, Bitmap bitmap, Context context, int radius, boolean fadeOut) {
        this.layer = layer;
        this.fadeIn = fadeIn;
        this.bitmap = bitmap;
        this.context = context;
        this.radius = radius;
        this.fadeOut = fadeOut;
    }

    @Override
    public void run() {
        layer.state = BlurState.BLURING;
        try {
            layer.blurBitmap = ItemInfoFactory2.blur(bitmap, radius);
            layer.state = BlurState.READY;
        } catch (OutOfMemoryError e) {
            layer.state = BlurState.EMPTY;
            return;
        }
        if (fadeIn) {
            layer.handler.sendEmptyMessage(1);
        } else if (fadeOut) {
            layer.handler.sendEmptyMessage(2);
        } else {
            layer.handler.sendEmptyMessage(3);
        }
    }
}
