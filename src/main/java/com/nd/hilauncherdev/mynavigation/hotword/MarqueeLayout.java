/*
 * A DynamicLayout that keeps a reference to its MarqueeView and otherwise lays text out as its
 * parent does, except that a line top of 0 is reported as 1.
 */
package com.nd.hilauncherdev.mynavigation.hotword;

import android.text.DynamicLayout;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;

class MarqueeLayout extends DynamicLayout {

    final MarqueeView view;

    public MarqueeLayout(MarqueeView view, CharSequence base, CharSequence display, TextPaint paint, int width, android.text.Layout.Alignment align,
            float spacingMult, float spacingAdd, boolean includePad, TextUtils.TruncateAt ellipsize, int ellipsizedWidth) {
        super(base, display, paint, width, align, spacingMult, spacingAdd, includePad, ellipsize, ellipsizedWidth);
        this.view = view;
    }

    @Override
    public int getLineTop(int line) {
        int y = super.getLineTop(line);
        // Only an exact 0 changes: the first line's top of 0 becomes 1, while tops such as 14 or
        // 28 pass through unchanged.
        if (y == 0)
            y = 1;
        return y;
    }
}
