/*
 * Draws its image clipped from 2 dp in on the left down to clipHeight, as a draining then
 * refilling animation. While finished is false, every draw resets clipHeight to the height minus
 * topInset, currentLevel to fullLevel and step to -1, and draws one static frame. While finished
 * is true, each draw moves clipHeight by 4 px down to 0 and back up, shifts currentLevel by step
 * the same way, sets the label text and invalidates. Reaching full height clears finished, so the
 * next draw resets and no further frame is requested.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.util.ScreenMetrics;

/**
 * 面板中的电量动画显示控件
 */
public class BatteryAnimationImageView extends ImageView {
    /**=true正在绘制电池增长过程*/
    private boolean rising;
    /**电池界面显示的文字*/
    private String label;
    /**增长步长*/
    private float step;
    /**电池界面显示文字的textView*/
    private TextView labelView;
    /**=true时播放电量动画*/
    private boolean finished;
    /**项目中未使用到*/
    private boolean visible = true;
    /**电量满值，步长计算的基数*/
    private int fullLevel;
    /**动画中的当前电量*/
    private int currentLevel;
    /**当前的裁剪高度*/
    private float clipHeight;
    /**计算裁剪高度时从控件高度中扣除的偏移*/
    private int topInset;

    public BatteryAnimationImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BatteryAnimationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 更新步长
     */
    private void updateStep() {
        // -1 means not yet computed. A full drain takes (height - topInset) / 4 frames, so step
        // spreads fullLevel over them: height 204, topInset 4 and fullLevel 100 give 100 / 50 = 2
        // per frame.
        if (step == -1) {
            step = fullLevel / ((getHeight() - topInset) / 4.0f);
        }
    }

    /**
     * 更新电池界面显示文字的效果，就是textView显示文字
     * @param canvas
     */
    private void updateLabel(Canvas canvas) {
        labelView.setText(label);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!finished) {
            // Reset, so the next animated pass starts from full height and full level.
            clipHeight = getHeight() - topInset;
            currentLevel = fullLevel;
            step = -1.0f;
            rising = false;
            finished = false;

            // Clip starts 2 dp in from the left and reaches down to clipHeight.
            canvas.clipRect(ScreenMetrics.dpToPx(mContext, 2.0f), 0, getRight(), clipHeight);
            getDrawable().draw(canvas);

            visible = true;
        } else {

            updateStep();

            if (!rising) {
                clipHeight -= 4;
                // currentLevel is an int, so the compound assignment truncates: 100 - 2.5 gives
                // 97.
                currentLevel -= step;
                if (clipHeight <= 0) {
                    rising = true;
                }

                if (currentLevel <= 0) {
                    currentLevel = 0;
                }

            } else {
                clipHeight += 4;
                currentLevel += step;
                // Back at full height the pass ends; with finished false the next onDraw takes the
                // reset branch.
                if (clipHeight >= getHeight() - topInset) {
                    finished = false;
                    currentLevel = fullLevel;
                }

                if (currentLevel >= fullLevel) {
                    currentLevel = fullLevel;
                }
            }
            // A level clamped to 0 is shown as fullLevel instead.
            if (currentLevel == 0) {
                currentLevel = fullLevel;
            }

            canvas.clipRect(ScreenMetrics.dpToPx(mContext, 2.0f), 0, getRight(), clipHeight);
            getDrawable().draw(canvas);

            updateLabel(canvas);

            // Requests the next frame, so the animation runs for as long as finished stays true.
            invalidate();
        }
    }
}
