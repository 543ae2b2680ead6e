package com.nd.hilauncherdev.menu.personal.lucky;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.ScreenMetrics;

/**
 * 大转盘的View
 *
 */
public class LuckyView extends View {

    public LuckyView(Context paramContext) {
        super(paramContext);
    }

    public LuckyView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    public LuckyView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext,paramAttributeSet,paramInt);
    }

    private Drawable pointerDrawable; // 指针

    private Drawable startDrawable; // 开始按钮

    private Drawable startPressedDrawable; // 开始按钮-按下时

    private Drawable shadowDrawable; // 阴影

    private int viewWidth;

    private int viewHeight;

    private int centerX;

    private int centerY;

    private Drawable lightBarDrawable; // 灯光背景

    private Drawable lightBarPressedDrawable; // 灯光点亮时背景

    private int lightBarSize;

    private Drawable wheelDrawable; // 转盘

    private int wheelInset = 0;

    private int wheelWidth;

    private int wheelHeight;

    private int wheelLeft;

    private int wheelTop;

    private int shadowWidth, shadowHeight;

    private int pointerWidth, pointerHeight;

    private int pointerLeft, pointerTop;

    private boolean firstLayout = true;

    private int startWidth, startHeight;

    private int startLeft, startTop;

    private boolean spinning; // 转盘转动中

    private float angle; // 转盘当前角度

    private float touchLeft, touchRight, touchTop, touchBottom;

    private boolean touchInside;

    private boolean targetReached;

    private int targetAngle;

    private int stopAngle;

    private boolean stopped;

    private boolean targetSet;

    private int turns;

    private int lightState;

    private long lastTickTime;

    private long tickInterval = 800;

    private float speed;

    private boolean resourcesLoaded;

    private View.OnClickListener clickListener;

    private SpinListener finishListener;

    private void drawLights(Canvas paramCanvas) {
        lightBarDrawable.setBounds(centerX - lightBarSize / 2, centerY - lightBarSize / 2,
                lightBarSize + (centerX - lightBarSize / 2), lightBarSize + (centerY - lightBarSize / 2));
        lightBarDrawable.draw(paramCanvas);

        paramCanvas.save();

        if (lightState % 2 == 0) {
            long currentTicks = System.currentTimeMillis();
            if ((currentTicks - lastTickTime) >= tickInterval) {
                lightState = 1;
                lastTickTime = System.currentTimeMillis();
            }

            paramCanvas.rotate(15, centerX, centerY);
            lightBarPressedDrawable.setBounds(centerX - lightBarSize / 2, centerY - lightBarSize / 2, lightBarSize
                    + (centerX - lightBarSize / 2), lightBarSize + (centerY - lightBarSize / 2));
            lightBarPressedDrawable.draw(paramCanvas);
        }
        else {
            long currentTicks = System.currentTimeMillis();
            if ((currentTicks - lastTickTime) >= tickInterval) {
                lightState++;
                lastTickTime = System.currentTimeMillis();
            }

            lightBarPressedDrawable.setBounds(centerX - lightBarSize / 2, centerY - lightBarSize / 2, lightBarSize
                    + (centerX - lightBarSize / 2), lightBarSize + (centerY - lightBarSize / 2));
            lightBarPressedDrawable.draw(paramCanvas);

        }
        paramCanvas.restore();
        postInvalidateDelayed(tickInterval);
    }

    private void loadDrawables() {
        pointerDrawable = LuckyResources.loadDrawable(mContext, ImageNames.imageNames[23]);
        startDrawable = LuckyResources.loadDrawable(mContext, ImageNames.imageNames[29]);
        startPressedDrawable = LuckyResources.loadDrawable(mContext, ImageNames.imageNames[30]);
        lightBarDrawable = LuckyResources.loadDrawable(mContext, ImageNames.imageNames[19]);
        lightBarPressedDrawable = LuckyResources.loadDrawable(mContext, ImageNames.imageNames[20]);
        shadowDrawable = LuckyResources.loadDrawable(mContext, ImageNames.imageNames[26]);
        resourcesLoaded = true;
    }

    private void updateRotation() {
        if (angle >= 360.0F) {
            angle %= 360.0F;
            turns++;
        }

        if ((turns < 7) && (speed < 20.0F)) {
            speed += 0.5D;
        }

        if (speed > 20.0F) {
            speed = 20.0F;
        }

        if (turns >= 8) {
            if (!targetSet) {
                targetSet = true;
                stopAngle = targetAngle - 410;
                if (stopAngle < 20) {
                    stopAngle += 360;
                }
                if (stopAngle < 20) {
                    stopAngle += 360;
                }
            }

            if (targetReached) {
                speed -= 0.5D;
            }

            if ((!targetReached) && ((stopAngle - angle) <= 20.0F) && ((stopAngle - angle) >= 0.0F)) {
                speed += stopAngle - angle;
                if (stopAngle - angle == 0.0F) {
                    speed -= 0.5D;
                }

                targetReached = true;
            }

            if (speed <= 0.0F) {
                speed = 0.0F;
                stopped = true;
            }
        }

        angle += speed;

        if (stopped) {
            spinning = false;
            if (this.finishListener != null) {
                this.finishListener.onFinished();
            }
        }
        else if (turns > 20) {
            angle = 360 - targetAngle;
            spinning = false;
            if (this.finishListener != null) {
                this.finishListener.onFinished();
            }
        }

        return;
    }

    private void layoutWheel() {
        if (firstLayout) {

            firstLayout = false;

            viewHeight = getHeight() - this.getPaddingBottom() - this.getPaddingTop();
            viewWidth = getWidth() - this.getPaddingLeft() - this.getPaddingRight();
            Rect localrect = new Rect(this.getPaddingLeft(), this.getPaddingTop(), viewWidth, viewHeight);

            centerX = localrect.centerX();
            centerY = localrect.centerY();

            if (wheelWidth > viewWidth) wheelWidth = viewWidth;
            if (wheelHeight > viewHeight) wheelHeight = viewHeight;

            if (wheelWidth < wheelHeight) wheelHeight = wheelWidth;
            else
                wheelWidth = wheelHeight;

            wheelWidth -= wheelInset;
            wheelHeight = wheelWidth;

            wheelLeft = centerX - wheelWidth / 2;
            wheelTop = centerY - wheelHeight / 2;

            if (wheelLeft < 0) {
                wheelLeft = 0;
            }
            if (wheelTop < 0) wheelTop = 0;

            startLeft = centerX - startWidth / 2;
            startTop = centerY - startHeight / 2;

            touchRight = (centerX + startWidth / 2.0F);
            touchLeft = (centerX - startWidth / 2.0F);
            touchBottom = (centerY + startHeight / 2.0F);
            touchTop = (centerY - startHeight / 2.0F);

            pointerLeft = (centerX - pointerWidth / 2);
            pointerTop = (centerY - pointerHeight + ScreenMetrics.dipToPx(mContext, 40));
        }
    }

    @Override
    protected void onDraw(Canvas paramCanvas) {
        super.onDraw(paramCanvas);

        if (!resourcesLoaded) {
            return;
        }

        // 布局转盘
        layoutWheel();

        paramCanvas.save();

        drawLights(paramCanvas); // 绘制灯

        if (wheelDrawable != null) {
            paramCanvas.save();
            // 放置背景图
            wheelDrawable.setBounds(wheelLeft, wheelTop, wheelWidth + wheelLeft, wheelHeight + wheelTop);

            if (spinning) {
                updateRotation(); // 更新转盘角度

                paramCanvas.rotate(angle, centerX, centerY);
                wheelDrawable.draw(paramCanvas);// 绘制转盘
                invalidate();
            }
            else {
                paramCanvas.rotate(angle, centerX, centerY);
                wheelDrawable.draw(paramCanvas);// 绘制转盘

            }
            paramCanvas.restore();
        }

        // 指针
        pointerDrawable.setBounds(pointerLeft, pointerTop, pointerWidth + pointerLeft, pointerHeight + pointerTop);
        pointerDrawable.draw(paramCanvas);

        // 绘制开始按钮
        if (spinning) {
            startPressedDrawable.setBounds(startLeft, startTop, startWidth + startLeft, startHeight + startTop);
            startPressedDrawable.draw(paramCanvas);
        }
        else {
            startDrawable.setBounds(startLeft, startTop, startWidth + startLeft, startHeight + startTop);
            startDrawable.draw(paramCanvas);
        }

        shadowDrawable.setBounds(centerX - shadowWidth / 2, centerY + wheelHeight / 2, centerX + shadowWidth / 2,
                centerY + wheelHeight / 2 + shadowHeight);
        shadowDrawable.draw(paramCanvas);

        paramCanvas.restore();
    }

    /**
     * 配置背景图等
     */
    public void init() {
        loadDrawables();
        wheelHeight = ScreenMetrics.dipToPx(mContext, 200);
        wheelWidth = wheelHeight;

        startWidth = ScreenMetrics.dipToPx(mContext, 64);
        startHeight = ScreenMetrics.dipToPx(mContext, 64);
        lightBarSize = ScreenMetrics.dipToPx(mContext, 250);
        shadowWidth = ScreenMetrics.dipToPx(mContext, 182);
        shadowHeight = ScreenMetrics.dipToPx(mContext, 76);
        pointerWidth = ScreenMetrics.dipToPx(mContext, 20);
        pointerHeight = ScreenMetrics.dipToPx(mContext, 121);
        invalidate();
    }


    /**
     * 设置结果对应的角度
     *
     * @param paramInt
     */
    public void setTargetAngle(int paramInt) {
        targetAngle = paramInt;
    }

    /**
     * 设置中奖的格子: the wheel has eight prize slots, and the pointer stops in the middle of the
     * given one.
     */
    public void setPrize(int index) {
        setTargetAngle(index * 45 + 22);
    }

    public void setClickListener(View.OnClickListener paramOnClickListener) {
        clickListener = paramOnClickListener;
    }

    /**
     * 指针点击开始转动
     */
    public void startSpin(SpinListener paramSpinListener) {
        if (!spinning) {
            spinning = true;
            speed = 0.0F;
            turns = 0;
            stopped = false;
            targetSet = false;
            targetReached = false;
            finishListener = paramSpinListener;
            stopAngle = 0;
            invalidate();
        }
    }

    public void setWheelImage(String paramUrl) {

        wheelDrawable = new BitmapDrawable(getResources(), paramUrl);
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent paramMotionEvent) {
        boolean flag = true;

        if (spinning) {
            flag = super.dispatchTouchEvent(paramMotionEvent);
        }
        else {
            float f1 = paramMotionEvent.getX();
            float f2 = paramMotionEvent.getY();

            if ((f1 >= touchLeft) && (f1 <= touchRight) && (f2 >= touchTop) && (f2 <= touchBottom)) {
                touchInside = true;
            }
            else {
                touchInside = false;
            }

            switch (paramMotionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_UP:
                    if ((touchInside) && (clickListener != null)) clickListener.onClick(this);
                    break;
            }

            if (!touchInside) flag = super.dispatchTouchEvent(paramMotionEvent);

        }

        return flag;
    }
}
