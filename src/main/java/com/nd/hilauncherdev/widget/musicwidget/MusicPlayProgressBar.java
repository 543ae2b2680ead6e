/*
 * Draws a themed progress bar: a track stretched across the view's width and a thumb placed by a
 * progress value from 0 to 100. Both drawables come from ThemeManager, first in onFinishInflate
 * and again on every theme change while the view is attached. onMeasure stores the size that
 * onDraw lays things out with. onDraw reads both drawables without null checks, so they must be
 * loaded before the first draw.
 */
package com.nd.hilauncherdev.widget.musicwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.helper.ThemeChangeListener;
import com.nd.hilauncherdev.theme.helper.ThemeChangeRegistry;

/**
 * 音乐播放进度Bar
 * <p/>
 */
public class MusicPlayProgressBar extends View implements ThemeChangeListener {
    private Drawable backgroundDrawable = null;
    private Drawable progressDrawable = null;

    private Rect bounds = new Rect();

    private float progress = 0;

    public MusicPlayProgressBar(Context context) {
        super(context);
    }

    public MusicPlayProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MusicPlayProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private int measureHeight(int measureSpec, int measureSize) {
        // The caller passes the spec mode here. In EXACTLY mode the spec size is used; in any
        // other mode the background's intrinsic size is used, without checking it against an
        // AT_MOST bound.
        if (measureSpec == MeasureSpec.EXACTLY) {
            return measureSize;
        }
        if (backgroundDrawable != null) {
            return backgroundDrawable.getIntrinsicHeight();
        }
        return measureSize;
    }

    private int measureWidth(int measureSpec, int measureSize) {
        if (measureSpec == MeasureSpec.EXACTLY) {
            return measureSize;
        }
        if (backgroundDrawable != null) {
            return backgroundDrawable.getIntrinsicWidth();
        }
        return measureSize;
    }

    /**
     * 设置进度
     *
     * @param p 当前进度
     */
    public void setProgress(float p) {
        // Values of 0 or less and 100 or more draw the track without a thumb.
        progress = p;
        invalidate();
    }

    @Override
    public void onThemeChanged() {
        backgroundDrawable = ThemeManager.getThemeDrawable("widget_music_progress_bg");
        progressDrawable = ThemeManager.getThemeDrawable("widget_music_progress");

        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The view listens for theme changes only while attached, and the detach call removes it,
        // so the registry does not keep a detached view.
        ThemeChangeRegistry.getInstance().addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ThemeChangeRegistry.getInstance().removeListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        int bh = backgroundDrawable.getIntrinsicHeight();
        int ph = progressDrawable.getIntrinsicHeight();
        int mh = Math.max(ph, bh);
        // Centres the taller drawable vertically; with a 40 px view and a 20 px tallest drawable
        // the shift is 10, and a view shorter than the drawable is not shifted.
        canvas.translate(0, measuredHeight >= mh ? (measuredHeight - mh) / 2 : 0);
        canvas.clipRect(0, 0, measuredWidth, measuredHeight);
        // The track is stretched to the full measured width but keeps its own intrinsic height.
        bounds.set(0, 0, measuredWidth, bh);
        backgroundDrawable.setBounds(bounds);
        backgroundDrawable.draw(canvas);
        canvas.restore();

        canvas.save();

        if (progress > 0 && progress < 100) {
            // For example, a width of 300 and a progress of 50 give xv = 150.
            int xv = (int) (measuredWidth * progress * 0.01f);
            int pw = progressDrawable.getIntrinsicWidth();
            // The thumb's right edge normally sits at xv, so xv 150 with pw 30 moves it to 120;
            // when xv is below pw the shift is 18 px more, so xv 10 gives -2.
            canvas.translate(xv < pw ? xv - pw + 18 : xv - pw, 0);
            progressDrawable.setBounds(0, 0, pw, ph);
            progressDrawable.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Loads the theme drawables as soon as the view is inflated from XML, so the first onDraw
        // has them.
        onThemeChanged();
    }

    /**
     * Set by onMeasure and used by onDraw in place of the view's laid-out size.
     */
    private int measuredWidth = 0;
    private int measuredHeight = 0;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass result is overwritten by setMeasuredDimension below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        measuredWidth = measureWidth(widthSpecMode, widthSpecSize);
        measuredHeight = measureHeight(heightSpecMode, heightSpecSize);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }
}
