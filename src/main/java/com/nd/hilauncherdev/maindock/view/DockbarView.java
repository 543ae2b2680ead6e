/*
 * ViewGroup that gives every child the view's full size and places the children one view-size
 * apart along one axis, shifted so the child at currentScreen sits at the origin; orientation
 * picks the axis. The constructor calls initLayout, so a subclass override runs before that
 * subclass's own field initializers.
 */
package com.nd.hilauncherdev.maindock.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A row of dock pages laid side by side, one shown at a time; in landscape the dock stands along
 * the right edge.
 */
public class DockbarView extends ViewGroup {

    /**
     * 0 lays the pages out horizontally, 1 vertically.
     */
    protected int orientation;
    protected int currentScreen;

    public DockbarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context);
    }

    /**
     * Hook for subclasses to set up their pages.
     */
    protected void initLayout(Context context) {
    }

    public boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec sizes are used whatever their mode, and each child is measured to exactly that
        // size.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A lone child always sits at the origin; otherwise child i moves by i - currentScreen
            // view sizes, so with currentScreen 1 child 0 lies one width to the left and child 2
            // one width to the right.
            int offset = getChildCount() == 1 ? 0 : i - currentScreen;
            if (orientation == 1) {
                child.layout(0, offset * height, width, offset * height + height);
            } else {
                child.layout(offset * width, 0, offset * width + width, height);
            }
        }
    }
}
