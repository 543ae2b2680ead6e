/*
 * Draws a row of page dots, one bitmap per page, centred in the view, with the current page shown
 * in the selected bitmap. Page changes arrive through onPageSelected, which stores the index and
 * redraws; setCount does not redraw, so the new count appears only at the next draw. Each slot is
 * as wide as the wider of the two bitmaps, so bitmaps of different sizes still line up.
 */
package com.nd.hilauncherdev.scene.shop;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.nd.android.pandahome.hd.R;

/**
 * 页面指示器光标
 */
public class IndicatorView extends View implements PageChangeListener {

    private Bitmap normalBitmap;
    private Bitmap selectedBitmap;

    private Paint paint;
    /**
     * Gap in pixels between two neighbouring dots.
     */
    private int spacing = 15;
    private int count = 0;
    private int selected = 0;
    private boolean visible = true;

    public IndicatorView(Context context) {
        super(context);
        paint = new Paint();
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();

        TypedArray ta = context.obtainStyledAttributes(
                attrs, R.styleable.SceneIndicator);
        // Styleable indexes 0 and 1 give the normal and selected images; when an attribute is
        // missing the default drawables are used.
        normalBitmap = loadBitmap(context,
                ta.getResourceId(0, R.drawable.scene_indicator_nor));
        selectedBitmap = loadBitmap(context,
                ta.getResourceId(1, R.drawable.scene_indicator_sel));
        ta.recycle();
    }

    private Bitmap loadBitmap(Context context, int id) {
        return ((BitmapDrawable) context.getResources().getDrawable(id)).getBitmap();
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSelectedIndex(int index) {
        selected = index;
        invalidate();
    }

    @Override
    public void onPageSelected(int pageIndex) {
        setSelectedIndex(pageIndex);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Drawing is skipped when hidden or when either bitmap is absent or recycled, as after the
        // one-argument constructor, which loads no bitmaps.
        if (!visible || selectedBitmap == null || selectedBitmap.isRecycled() || normalBitmap == null || normalBitmap.isRecycled())
            return;

        int maxWidth = Math.max(selectedBitmap.getWidth(), normalBitmap.getWidth());
        int maxHeight = Math.max(selectedBitmap.getHeight(), normalBitmap.getHeight());

        // For 3 pages with 10px bitmaps and spacing 15, width = 10*3 + 15*2 = 60, and left centres
        // that span in the view.
        int width = maxWidth * count + spacing * (count - 1);
        int left = (getMeasuredWidth() - width) / 2;
        int top = (getMeasuredHeight() - maxHeight) / 2;

        canvas.save();
        canvas.translate(left, top);
        for (int i = 0; i < count; i++) {
            if (i == selected) {
                canvas.drawBitmap(selectedBitmap, 0, 0, paint);
            } else {
                canvas.drawBitmap(normalBitmap, 0, 0, paint);
            }
            // Shifts the origin one slot plus one gap to the right, so every dot is drawn at 0,0
            // of the moved canvas.
            canvas.translate(spacing + maxWidth, 0);
        }
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keeps the width chosen by the parent but fixes the height at 30 pixels.
        setMeasuredDimension(getMeasuredWidth(), 30);
    }
}
