package com.nd.hilauncherdev.maindock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class DockbarView extends ViewGroup {
    public DockbarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
