/*
 * TextView that draws its own background itself and paints a rounded bubble behind the first line
 * of text. init keeps the inflated background and removes it from View, so the normal background
 * pass skips it. draw then paints it by hand, fixed against scrolling, before the bubble and the
 * text. setFrame marks the bounds dirty so the background is resized on the next draw. The state,
 * verify and attach/detach overrides keep that detached drawable's state, invalidation and
 * callback working as a regular background would.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;

/**
 * TextView that draws a bubble behind the text.
 */
public class BubbleTextView extends TextView {
    private final RectF bubbleRect = new RectF();
    private Paint bubblePaint;
    private Drawable background;
    private boolean boundsChanged;
    private float cornerRadius;
    private float horizontalPadding;
    private float verticalPadding;

    public BubbleTextView(Context context) {
        super(context);
        init();
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BubbleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setFocusable(true);
        background = getBackground();
        setBackgroundDrawable(null);

        bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bubblePaint.setColor(getContext().getResources().getColor(R.color.bubble_dark_background));

        // On a density 1.5 screen this gives a 12 px corner radius, 7.5 px horizontal padding and
        // 1.5 px vertical padding.
        final float scale = getContext().getResources().getDisplayMetrics().density;
        cornerRadius = 8.0f * scale;
        horizontalPadding = 5.0f * scale;
        verticalPadding = 1.0f * scale;
    }

    @Override
    public void draw(Canvas canvas) {
        final Drawable background = this.background;

        if (background != null) {
            final int scrollX = mScrollX;
            final int scrollY = mScrollY;

            if (boundsChanged) {
                background.setBounds(0, 0,  mRight - mLeft, mBottom - mTop);
                boundsChanged = false;
            }

            // The canvas here is already shifted by the scroll, so it is moved back for the
            // background and restored after. This keeps the background still while the text
            // scrolls.
            if ((scrollX | scrollY) == 0) {
                background.draw(canvas);
            } else {
                canvas.translate(scrollX, scrollY);
                background.draw(canvas);
                canvas.translate(-scrollX, -scrollY);
            }
        }

        final Layout layout = getLayout();
        final RectF rect = bubbleRect;
        final int left = getCompoundPaddingLeft();
        final int top = getExtendedPaddingTop();

        rect.set(
                left + layout.getLineLeft(0) - horizontalPadding,
                top + layout.getLineTop(0) - verticalPadding,
                Math.min(
                        left + layout.getLineRight(0) + horizontalPadding,
                        mScrollX + mRight - mLeft),
                top + layout.getLineBottom(0) + verticalPadding);

        // Drawn before super.draw so the text lands on top of the bubble.
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, bubblePaint);

        super.draw(canvas);
    }

    @Override
    protected void drawableStateChanged() {
        final Drawable background = this.background;
        if (background != null && background.isStateful()) {
            background.setState(getDrawableState());
        }
        super.drawableStateChanged();
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // View no longer knows the stored background, so without this its invalidation requests
        // would be ignored.
        return who == background || super.verifyDrawable(who);
    }

    @Override
    protected boolean setFrame(int left, int top, int right, int bottom) {
        if (mLeft != left || mRight != right || mTop != top || mBottom != bottom) {
            boundsChanged = true;
        }
        return super.setFrame(left, top, right, bottom);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (background != null) {
            // The callback is set only while attached, so the drawable does not keep calling a
            // detached view.
            background.setCallback(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (background != null) {
            background.setCallback(null);
        }
    }
}
