/*
 * Draws a horizontal bar: an "empty" drawable across 98% of the width, then a "full" drawable over
 * a percentage of that width. Both drawables default to battery-bar resources and can be swapped
 * by resource id. In animated mode, setPercentAnimated resets the shown percent to 0, and each
 * onDraw adds 1 and invalidates again until the target is reached, so the fill grows by one
 * percent per redraw.
 */
package com.nd.hilauncherdev.myphone.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.nd.android.pandahome.hd.R;

public class PercentBarView extends View {
    private Drawable emptyDrawable;

    private Drawable fullDrawable;

    // 当前百分比
    private int percent;
    
    // 动画
    private boolean animating = false;
    private int targetPercent;

    public PercentBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initDrawables();
    }

    public PercentBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initDrawables();
    }

    public PercentBarView(Context context) {
        super(context);
        this.initDrawables();
    }

    /**
     * This is called from every constructor, so onDraw always has drawables to work with.
     */
    private void initDrawables() {
        this.emptyDrawable = getResources().getDrawable(
                R.drawable.battery_batterybar_empty);
        this.fullDrawable = getResources().getDrawable(
                R.drawable.battery_batterybar_full);
    }

    public void setEmptyDrawable(int resid) {
        this.emptyDrawable = getResources().getDrawable(resid);
    }
    
    /**
     * 设置百分比，可带来动画效果
     * 
     * @param newpercent
     * @param animated
     */
    public void setPercentAnimated(int newpercent, boolean animated){
        // Animated updates restart from 0 and then count up to the target.
        this.percent = animated ? 0 : newpercent;
        this.targetPercent = newpercent;
        this.animating = animated;
        invalidate();
    }

    public void setFullDrawable(int resid) {
        this.fullDrawable = getResources().getDrawable(resid);
    }

    /**
     * Turning off animating stops onDraw from continuing to count toward an earlier target.
     */
    public void setPercent(int percent) {
        this.percent = percent;
        this.animating = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 画空的部分
        emptyDrawable.setBounds(0, 0, getWidth() * 98 / 100, getHeight());
        emptyDrawable.draw(canvas);
        // 画满的部分
        fullDrawable.setBounds(0, 0,
                (getWidth() * percent / 100) * 98 / 100, getHeight());
        fullDrawable.draw(canvas);
        
        // Each redraw moves one step and schedules the next, so animating from 0 to 60 takes 60
        // redraws. It stops once percent reaches targetPercent or setPercent clears the flag.
        if (this.percent < this.targetPercent && this.animating == true) {
            this.percent += 1;
            this.invalidate();
        }
    }

}
