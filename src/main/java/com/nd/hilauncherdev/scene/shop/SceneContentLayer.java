/*
 * Layout that holds a content parent set from outside and, once attached to a window, schedules a
 * ShowContentTask for itself 800 ms later.
 */
package com.nd.hilauncherdev.scene.shop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * 场景内容显示层
 */
public class SceneContentLayer extends RelativeLayout {

    ViewGroup contentParent;

    public SceneContentLayer(Context context) {
        super(context);
    }

    public SceneContentLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContentParent(ViewGroup p) {
        contentParent = p;
    }

    @Override
    protected void onAttachedToWindow() {
        // Posting waits until attachment because getHandler has no handler to return before the
        // view is attached.
        super.onAttachedToWindow();
        // 附加到窗口后延迟 800ms 显示内容
        getHandler().postDelayed(new ShowContentTask(this), 800L);
    }
}
