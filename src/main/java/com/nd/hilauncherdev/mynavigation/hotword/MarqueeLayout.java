package com.nd.hilauncherdev.mynavigation.hotword;

import android.text.DynamicLayout;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;

class MarqueeLayout extends DynamicLayout {

    final MarqueeView view;

    public MarqueeLayout(MarqueeView view, CharSequence charsequence, CharSequence charsequence1, TextPaint textpaint, int i, android.text.Layout.Alignment alignment,
            float f, float f1, boolean flag, TextUtils.TruncateAt truncateat, int j) {
        super(charsequence, charsequence1, textpaint, i, alignment, f, f1, flag, truncateat, j);
        this.view = view;
    }

    @Override
    public int getLineTop(int line) {
        int y = super.getLineTop(line);
        if (y == 0)
            y = 1;
        return y;
    }
}
