/*
 * Same pattern as the 4x1 background but for the theme's 4x2 widget drawable: a worker loads it
 * after inflation and on each theme change, and Background4x2Loader posts the result through
 * handler. Theme listening covers only the attached period.
 */
package com.nd.hilauncherdev.widget.common;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.theme.helper.ThemeChangeListener;
import com.nd.hilauncherdev.theme.helper.ThemeChangeRegistry;

public class WidgetCommonBackground4x2 extends LinearLayout implements
        ThemeChangeListener {

    /**
     * Read by Background4x2Loader on its worker thread; assigned before each worker is started.
     */
    Handler handler;

    public WidgetCommonBackground4x2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WidgetCommonBackground4x2(Context context) {
        super(context);
    }

    @Override
    public void onThemeChanged() {
        // getHandler() is null until the view is attached, so the first load after inflation falls
        // back to a new Handler on the current thread.
        handler = getHandler();
        if (handler == null) {
            handler = new Handler();
        }
        ThreadUtils.runInThread(new Background4x2Loader(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ThemeChangeRegistry.getInstance().addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ThemeChangeRegistry.getInstance().removeListener(this);
        // Clearing the callback on detach stops the background drawable from pointing back at this
        // view.
        if (getBackground() != null) {
            getBackground().setCallback(null);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        onThemeChanged();
    }
}
