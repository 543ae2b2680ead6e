/*
 * Music widget variant for seven- to eight-inch screens. refreshLayout posts Inch78LayoutRunnable
 * to run 100 ms later through a new Handler on the calling thread's looper.
 */
package com.nd.hilauncherdev.widget.musicwidget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

/**
 * 音乐Widget 7-8寸屏
 * <p/>
 */
public class MusicWidgetInch7_8 extends MusicWidgetView {

    public MusicWidgetInch7_8(Context context) {
        super(context);
    }

    public MusicWidgetInch7_8(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void refreshLayout() {
        new Handler().postDelayed(new Inch78LayoutRunnable(this), 100);
    }
}
