/*
 * Music widget variant for six-inch screens. It keeps all of MusicWidgetView's behaviour, and its
 * refreshLayout does nothing.
 */
package com.nd.hilauncherdev.widget.musicwidget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 音乐Widget 6寸屏
 * <p/>
 */
public class MusicWidgetInch6 extends MusicWidgetView {
    public MusicWidgetInch6(Context context) {
        super(context);
    }

    public MusicWidgetInch6(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void refreshLayout() {
        //Nothing to do
    }
}
