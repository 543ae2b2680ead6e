/*
 * A checked text view that uses the FontLoader typeface, applied in every constructor. While
 * attached, it registers a CheckedRefreshReceiver for the internal app-name refresh broadcast and
 * unregisters it on detach.
 */
package com.nd.hilauncherdev.app.view;

import android.content.Context;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

import com.nd.hilauncherdev.kitset.util.FontLoader;

/**
 * 设置了自更新字体的CheckedTextView
 */
public class FontableCheckedTextView extends CheckedTextView {

    private CheckedRefreshReceiver refreshReceiver;

    public FontableCheckedTextView(Context context, AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs, defStyle);
        applyFont();
    }

    public FontableCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public FontableCheckedTextView(Context context) {
        super(context);
        applyFont();
    }

    /**
     * Fetches the typeface from FontLoader on each call, so calling it again picks up a changed
     * font.
     */
    final void applyFont() {
        setTypeface(FontLoader.getTypeface());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        refreshReceiver = new CheckedRefreshReceiver(this);
        IntentFilter mFilter = new IntentFilter(
                "nd.panda.action.internal.refresh.app.name");
        mContext.registerReceiver(refreshReceiver, mFilter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters only if a receiver exists, and clears the field so a repeated detach is a
        // no-op.
        if (refreshReceiver != null) {
            mContext.unregisterReceiver(refreshReceiver);
            refreshReceiver = null;
        }
    }
}
