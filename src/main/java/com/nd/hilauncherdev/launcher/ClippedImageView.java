/*
 * ImageView that ignores touches outside a strip set by the first ClippedImageView styleable
 * attribute, a dimension clipX that defaults to 0, meaning no clipping.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.nd.android.pandahome.hd.R;

/**
 * Image view that can clip part.
 */
public class ClippedImageView extends ImageView {
    private final int clipX;

    public ClippedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClippedImageView(Context context,
                            AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.ClippedImageView, defStyle, 0);

        clipX = typedArray.getDimensionPixelSize(0, 0);
        typedArray.recycle();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A positive clipX accepts only x < clipX. A negative one accepts only x >= width + clipX,
        // so width 200 with clipX -50 keeps touches from 150 on. Rejected events return false and
        // stay unconsumed.
        if (0 != clipX && (clipX > 0 && event.getX() >= clipX)
                || (clipX < 0 && event.getX() < (clipX + getWidth()))) {
            return false;
        }
        return super.onTouchEvent(event);
    }
}
