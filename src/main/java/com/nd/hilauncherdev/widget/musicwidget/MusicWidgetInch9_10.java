/*
 * Music widget variant whose refreshLayout posts Inch910LayoutRunnable to run 100 ms later. The
 * post goes through a new Handler bound to the calling thread's looper.
 */
package com.nd.hilauncherdev.widget.musicwidget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

/**
 * 音乐WidgetUI
 * <p/>
 */
public class MusicWidgetInch9_10 extends MusicWidgetView {

    public MusicWidgetInch9_10(Context context) {
        super(context);
    }

    public MusicWidgetInch9_10(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void refreshLayout() {
        new Handler().postDelayed(new Inch910LayoutRunnable(this), 100);
    }
}
