/*
 * Draws a full-screen guide overlay with three animated scenes, and the mode set through
 * onStateChanged picks which one. onDraw sends modes 0, 1 and 2 to one scene method each. Each
 * scene paints the background colour, then icons whose bounds follow scrollOffset, then a title
 * typed out one character at a time from animProgress, then a button placed in buttonRect. Every
 * scene ends by calling invalidate, so frames keep coming while mode is not -1. Releasing a touch
 * inside the button, releasing anywhere before a button is placed, or a cancelled gesture calls
 * reset, which hides the view and clears the per-scene state.
 */
package com.nd.hilauncherdev.readme;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.ColorUtil;

public class DynamicReadMeView extends View implements ReadMeStateListener {

    private static final String TAG = "ReadMeView";

    private Paint titlePaint, textPaint;
    private Drawable leftIcon, rightIcon, touchIcon, extraIcon, buttonDrawable;
    private Bitmap bitmap;
	private Rect buttonRect;

    /** 当前场景，-1为不显示 */
    private int mode = -1;
    /**
     * Anchor for the touch icon and first title of the second scene. That scene reads it without a
     * null check, so it must be set before mode 1 is drawn.
     */
    private Point touchPoint;
    
    private int backgroundColor;
    
    /**
     * Pixels the current scene's icons or bitmap have moved so far. It grows each frame until it
     * reaches totalSize, and returns to 0 when a cycle ends.
     */
    private int scrollOffset;
    private int bitmapBaseY;
    
    /**
     * Decides how many title characters are shown. It follows scrollOffset while that grows, keeps
     * rising after that, and once it reaches twice totalSize both values restart.
     */
    private int animProgress;
    /**
     * Progress in pixels needed to reveal one more character: totalSize divided by the title
     * length.
     */
    private int charStep;
    private int totalSize;
    
    /**
     * Multiplier on the per-frame step. The three scenes step by 3, 2 and 7 times this value.
     */
    private int speed = 1;
    
  

/*******************************************主函数********************************************/
    ///////////////////////////////////////构造部分///////////////////////////////////////
    public DynamicReadMeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        titlePaint = new Paint();
        textPaint = new Paint();
        
        initResources(context);
    }
    
    public DynamicReadMeView(Context context, AttributeSet attrs, int defStyle) {
    	super(context, attrs, defStyle);
    	titlePaint = new Paint();
    	textPaint = new Paint();
    	
    	initResources(context);
    }
    
    ///////////////////////////////////////数据重置部分///////////////////////////////////////
    
    private void reset() {
    	// Setting mode to -1 makes onDraw draw nothing. Clearing buttonRect lets the next scene
    	// place its button afresh.
    	mode = -1;
        touchPoint = null;
        buttonRect = null;
        extraIcon = null;
        touchIcon = null;
        if (bitmap != null && !bitmap.isRecycled()) {
        	bitmap.isRecycled();
            bitmap = null;
        }
        setVisibility(View.GONE);
    }

    ///////////////////////////////////////初始化部分///////////////////////////////////////
    private void initResources(Context context) {
        
    	Resources r = context.getResources();

        titlePaint.setTextSize(r.getDimensionPixelSize(R.dimen.guide_title_text_size));
        textPaint.setTextSize(r.getDimensionPixelSize(R.dimen.guide_text_size));

        titlePaint.setAntiAlias(true);
        titlePaint.setColor(0xFFFFFFFF);
        textPaint.setAntiAlias(true);
        textPaint.setColor(0xFFFFFFFF);
        // Body text gets a 1px black shadow offset one pixel right and one pixel down; titles have
        // no shadow.
        textPaint.setShadowLayer(1.0f, 1.0f, 1.0f, 0xFF000000);
        
        bitmapBaseY = r.getDimensionPixelSize(R.dimen.guide_bit_start_y);
        // Every scene paints this colour over the whole canvas before drawing anything else.
        backgroundColor = ColorUtil.withAlpha(Color.BLACK, 220);
    }

    ///////////////////////////////////////绘画部分///////////////////////////////////////

    private void drawFirstScene(Canvas canvas) {
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        String title = mContext.getText(R.string.guide_first_scene_title).toString();
        
        // Takes totalSize from the bitmap height. For example, a 300px bitmap and a 10-character
        // title give charStep 30, so one more character appears every 30px of progress.
        if (bitmap != null) {
            totalSize = bitmap.getHeight();
            charStep = totalSize / title.length();
        }

        canvas.drawColor(backgroundColor);
        int textWidth = (int) titlePaint.measureText(title);
        // Centres a row made of both icons followed by the title. titleX is where the left icon
        // starts, and the text begins after both icon widths.
        int titleX = (w - leftIcon.getIntrinsicWidth() - rightIcon.getIntrinsicWidth() - textWidth) / 2;

        // The bitmap's bottom edge starts at bitmapBaseY and moves down by scrollOffset, so the
        // image slides downward as the offset grows.
        canvas.drawBitmap(bitmap, 0, bitmapBaseY - bitmap.getHeight() + scrollOffset, null);
        int iy = h / 2 - leftIcon.getIntrinsicHeight() / 2;
        // Scales the offset to the icon height. At scrollOffset 150 of totalSize 300 with a 40px
        // icon, area is 20: the left icon is drawn 20px tall and the right icon sits 20px lower.
        int area = scrollOffset * leftIcon.getIntrinsicHeight() / totalSize;

        leftIcon.setBounds(titleX, iy, titleX + leftIcon.getIntrinsicWidth(), iy + area);
        leftIcon.draw(canvas);

        rightIcon.setBounds(titleX, iy + area, titleX + rightIcon.getIntrinsicWidth(), iy + area
                + rightIcon.getIntrinsicHeight());
        rightIcon.draw(canvas);

        // Three phases: scrollOffset grows by 3*speed until it reaches totalSize, then only
        // animProgress advances, then both restart at 0. With totalSize 300 and speed 1, that is
        // 100 frames of sliding followed by 100 frames of holding before the loop.
        if (animProgress >= totalSize * 2) {
            scrollOffset = 0;
            animProgress = 0;
        }
        else if (scrollOffset < totalSize) {
            scrollOffset += speed * 3;
            animProgress = scrollOffset;
        } else {
            animProgress += speed * 3;
        }
        
        // While fewer characters than the full title are revealed, a trailing underscore acts as a
        // typing cursor.
        int count = animProgress / charStep;
        int startX = titleX + leftIcon.getIntrinsicWidth() + rightIcon.getIntrinsicWidth();
        if (count >= title.length()) {
            canvas.drawText(title, startX, h / 2, titlePaint);
        } else {
            canvas.drawText(title.substring(0, count) + "_", startX, h / 2, titlePaint);
        }

        title = mContext.getString(R.string.btn_iknow);
        int buttonWidth = (int) titlePaint.measureText(title);
        int textHeight = titlePaint.getFontMetricsInt(null);
        // The button is placed once per showing because onTouchEvent also hit-tests against
        // buttonRect. Its width is 5/3 of the label width, it is right-aligned with the end of the
        // title, and it spans from 10/3 to 2 text heights above the bottom.
        if (buttonRect == null) {
            int left = startX + textWidth - buttonWidth * 5 / 3;
            int top = h - textHeight * 10 / 3;
            buttonRect = new Rect(left, top, left + (buttonWidth * 5 / 3), h - textHeight * 2);
        }

        buttonDrawable.setBounds(buttonRect);
        buttonDrawable.draw(canvas);
        // The label is inset from the button's left edge by a third of the label width.
        canvas.drawText(title, buttonRect.left + buttonWidth / 3, buttonRect.top + textHeight, titlePaint);

        invalidate();
    }

    private void drawSecondScene(Canvas canvas) {
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        String title1 = mContext.getText(R.string.guide_second_scene_title1).toString();
        String title2 = mContext.getText(R.string.guide_second_scene_title2).toString();
        // totalSize is taken from the left icon width only while extraIcon or touchIcon is null;
        // otherwise the value left by an earlier scene stays.
        if (extraIcon == null || touchIcon == null) {
            totalSize = leftIcon.getIntrinsicWidth();
        }

        canvas.drawColor(backgroundColor);

        charStep = totalSize / title2.length();
        
        int y;
        // The icon row and second title go to the half of the screen away from the touch point. If
        // the touch is in the lower half they go at the top quarter; otherwise they go above the
        // three-quarter line by the icon height plus two line spacings.
        if (touchPoint.y > h / 2) {
            y = h / 4;
        } else {
            y = (int) (h * 3 / 4 - rightIcon.getIntrinsicHeight() - textPaint.getFontMetrics(null) * 2);
        }

        rightIcon.setBounds(touchPoint.x, touchPoint.y, touchPoint.x + rightIcon.getIntrinsicWidth(), touchPoint.y
                + rightIcon.getIntrinsicHeight());
        rightIcon.draw(canvas);
        touchIcon.setBounds(touchPoint.x - touchIcon.getIntrinsicWidth() / 2, touchPoint.y - touchIcon.getIntrinsicHeight() / 2, touchPoint.x + touchIcon.getIntrinsicWidth() / 2,                touchPoint.y + touchIcon.getIntrinsicHeight() / 2);
        touchIcon.draw(canvas);

        int titleWidth = (int) textPaint.measureText(title1);
        int titleX = touchPoint.x + touchIcon.getIntrinsicWidth();
        // title1 sits to the right of the touch icon, but is moved to its left when it would run
        // past the right edge.
        if (titleX + titleWidth > w) {
            titleX = touchPoint.x - titleWidth - touchIcon.getIntrinsicWidth();
        }
        canvas.drawText(title1, titleX, touchPoint.y, textPaint);

        titleX = (w - leftIcon.getIntrinsicWidth() * 2 - rightIcon.getIntrinsicWidth() * 2) / 2;
        // The left icon widens leftward from a fixed right edge, while extraIcon widens rightward
        // by the same scrollOffset, so the two grow apart symmetrically.
        leftIcon.setBounds(leftIcon.getIntrinsicWidth() + titleX - scrollOffset, y, leftIcon.getIntrinsicWidth() + titleX, y + leftIcon.getIntrinsicHeight());
        leftIcon.draw(canvas);
        titleX += leftIcon.getIntrinsicWidth() + rightIcon.getIntrinsicWidth() * 2;
        extraIcon.setBounds(titleX, y, titleX + scrollOffset, y + extraIcon.getIntrinsicHeight());
        extraIcon.draw(canvas);
        titleX -= rightIcon.getIntrinsicWidth() * 3 / 2;
        rightIcon.setBounds(titleX, y, titleX + rightIcon.getIntrinsicWidth(), y
                + rightIcon.getIntrinsicHeight());
        rightIcon.draw(canvas);

        // Same three-phase cycle as the first scene, stepping by 2*speed.
        if (animProgress >= totalSize * 2) {
            scrollOffset = 0;
            animProgress = 0;
        }
        else if (scrollOffset < totalSize) {
            scrollOffset += speed * 2;
            animProgress = scrollOffset;
        }
        else {
            animProgress += speed * 2;
        }

        int count = animProgress / charStep;
        titleWidth = (int) textPaint.measureText(title2);
        titleX = (w - titleWidth) / 2;
        
        if (count >= title2.length()) {
            canvas.drawText(title2, titleX, y + textPaint.getFontMetrics(null) * 3, textPaint);
        } else {
            canvas.drawText(title2.substring(0, count) + "_", titleX, y + textPaint.getFontMetrics(null) * 3, textPaint);
        }

        String title3 = mContext.getString(R.string.btn_iknow);
        int buttonWidth = (int) titlePaint.measureText(title3);
        int textHeight = titlePaint.getFontMetricsInt(null);
        if (buttonRect == null) {
            // The button is right-aligned with the end of the centred second title.
            int left = titleX + titleWidth - buttonWidth * 5 / 3;
            int top = h - textHeight * 10 / 3;
            buttonRect = new Rect(left, top, left + (buttonWidth * 5 / 3), h - textHeight * 2);
        }
        buttonDrawable.setBounds(buttonRect);
        buttonDrawable.draw(canvas);
        canvas.drawText(title3, buttonRect.left + buttonWidth / 3, buttonRect.top + textHeight, titlePaint);

        invalidate();
    }

    private void drawThirdScene(Canvas canvas) {
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        String title = mContext.getText(R.string.guide_third_scene_title).toString();
        
        if (bitmap != null) {
            totalSize = bitmap.getHeight();
            charStep = totalSize / title.length();
        }
        canvas.drawColor(backgroundColor);

        int textWidth = (int) textPaint.measureText(title);
        // The row reserves three left-icon widths, then the right icon, then the text.
        int titleX = (w - leftIcon.getIntrinsicWidth() * 3 - rightIcon.getIntrinsicWidth() - textWidth) / 2;

        // The bitmap's top edge starts at the bottom of the view and rises by scrollOffset.
        canvas.drawBitmap(bitmap, 0, h - scrollOffset, null);

        int iy = h / 2 + leftIcon.getIntrinsicHeight() / 2;
        // Both icons grow upward from iy by area, and the right icon's top follows the left icon's
        // rising top edge.
        int area = scrollOffset * leftIcon.getIntrinsicHeight() / totalSize;
        leftIcon.setBounds(titleX + leftIcon.getIntrinsicWidth(), iy - area, titleX + leftIcon.getIntrinsicWidth()
                + leftIcon.getIntrinsicWidth(), iy);
        leftIcon.draw(canvas);
        rightIcon.setBounds(titleX + leftIcon.getIntrinsicWidth() * 2, iy - area, titleX + leftIcon.getIntrinsicWidth()
                * 2 + rightIcon.getIntrinsicWidth(), iy - area + rightIcon.getIntrinsicHeight());
        rightIcon.draw(canvas);

        if (animProgress >= totalSize * 2) {
            scrollOffset = 0;
            animProgress = 0;
        }
        else if (scrollOffset < totalSize) {
            // Same cycle again, with the fastest step of 7*speed.
            scrollOffset += speed * 7;
            animProgress = scrollOffset;
        } else {
            animProgress += speed * 7;
        }

        int count = animProgress / charStep;
        int startX = titleX + leftIcon.getIntrinsicWidth() * 3 + rightIcon.getIntrinsicWidth();
        if (count >= title.length()) {
            canvas.drawText(title, startX, h / 2, textPaint);
        } else {
            canvas.drawText(title.substring(0, count) + "_", startX, h / 2, textPaint);
        }

        title = mContext.getString(R.string.btn_iknow);
        int buttonWidth = (int) titlePaint.measureText(title);
        int textHeight = titlePaint.getFontMetricsInt(null);
        // Unlike the other two scenes, this button sits near the top: its top is 10/3 text heights
        // down and it is 5/3 text heights tall.
        if (buttonRect == null) {
            int left = startX + textWidth - buttonWidth * 5 / 3;
            int top = textHeight * 10 / 3;
            buttonRect = new Rect(left, top, left + (buttonWidth * 5 / 3), top + (textHeight * 5 / 3));
        }
        buttonDrawable.setBounds(buttonRect);
        buttonDrawable.draw(canvas);
        canvas.drawText(title, buttonRect.left + buttonWidth / 3, buttonRect.top + textHeight, titlePaint);

        invalidate();

    }
    
    @Override
    public void onStateChanged(int state) {
        // mode changes only when no scene is showing or the new state is -1, so a scene in
        // progress is not replaced by another. The view is made visible in both cases.
        if (mode == -1 || state == -1) {
            mode = state;
            setVisibility(VISIBLE);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mode != -1) {
        	Log.v(TAG, "ReadMeView.onDraw");
            // Mode values other than 0, 1 and 2 draw nothing.
            switch (mode) {
                case 0:
                    drawFirstScene(canvas);
                    break;

                case 1:
                    drawSecondScene(canvas);
                    break;

                case 2:
                    drawThirdScene(canvas);
                    break;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	int action = event.getAction();
    	
        // Only release and cancel events act here. Returning true consumes every event, including
        // the down and move events, so the view claims the whole gesture.
        if (action == MotionEvent.ACTION_UP) {
            if (buttonRect != null) {
                int tx = Math.round(event.getX());
                int ty = Math.round(event.getY());
                if (buttonRect.contains(tx, ty)) {
                    reset();
                }
            } else {
                reset();
            }
        }
        else if (action == MotionEvent.ACTION_CANCEL) {
            reset();
        }
        return true;
    }
}
