/*
 * Picks one of four icon backgrounds from the average colour of an icon's opaque pixels, sorted by
 * hue.
 */
package com.nd.hilauncherdev.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.nd.android.pandahome.hd.R;

/**
 * 按图标的主色调选图标底图：取图标不透明像素的平均色，按色相分四组
 */
public class IconIdResolver {

    private static final int[] BACKGROUNDS = {R.drawable.icon_bg_01, R.drawable.icon_bg_02, R.drawable.icon_bg_03,
            R.drawable.icon_bg_04};

    /**
     * @return 底图的资源ID，图标为空或已回收时为-1
     */
    public static int getIconId(Context context, Bitmap icon) {
        // Empty, recycled or zero-sized icons return -1.
        if (icon == null || icon.isRecycled() || icon.getWidth() == 0 || icon.getHeight() == 0) {
            return -1;
        }
        long red = 0, green = 0, blue = 0, count = 0;
        // Samples on a grid of about 16 by 16. A 72-pixel side gives a step of 4 and 18 samples,
        // and sides under 16 pixels use every pixel.
        int stepX = Math.max(1, icon.getWidth() / 16);
        int stepY = Math.max(1, icon.getHeight() / 16);
        for (int x = 0; x < icon.getWidth(); x += stepX) {
            for (int y = 0; y < icon.getHeight(); y += stepY) {
                int pixel = icon.getPixel(x, y);
                // Only pixels with alpha above 128 count toward the average.
                if (Color.alpha(pixel) > 128) {
                    red += Color.red(pixel);
                    green += Color.green(pixel);
                    blue += Color.blue(pixel);
                    count++;
                }
            }
        }
        if (count == 0) {
            // A fully transparent sample falls back to the first background.
            return BACKGROUNDS[0];
        }
        float[] hsv = new float[3];
        Color.RGBToHSV((int) (red / count), (int) (green / count), (int) (blue / count), hsv);
        // Hue runs from 0 to 360, so each 90 degrees picks one background. A hue of 200 gives 2,
        // the third entry, and the modulo keeps the index inside the array.
        return BACKGROUNDS[((int) hsv[0] / 90) % BACKGROUNDS.length];
    }
}
