/*
 * Draws a prize wheel centred in the view, with a flashing light ring, a rotating wheel bitmap, a
 * fixed pointer, a start button and a shadow below. init must run first to load the drawables and
 * sizes, setWheelImage supplies the wheel, and positions are computed once on the first draw.
 * While the view is idle, a tap on the start button goes to the click listener. startSpin starts a
 * frame-by-frame animation: onDraw calls updateRotation and invalidates until the wheel brakes
 * near the angle set by setPrize or setTargetAngle, and then the SpinListener is notified.
 */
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

    public LuckyView(Context context) {
        super(context);
    }

    public LuckyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LuckyView(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs,defStyle);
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

    /**
     * Pixels trimmed from the wheel side after it is made square; 0 keeps the full size.
     */
    private int wheelInset = 0;

    private int wheelWidth;

    private int wheelHeight;

    private int wheelLeft;

    private int wheelTop;

    private int shadowWidth, shadowHeight;

    private int pointerWidth, pointerHeight;

    private int pointerLeft, pointerTop;

    /**
     * layoutWheel computes positions only while this is true, so later size or padding changes are
     * not picked up.
     */
    private boolean firstLayout = true;

    private int startWidth, startHeight;

    private int startLeft, startTop;

    private boolean spinning; // 转盘转动中

    /**
     * Clockwise rotation in degrees applied when the wheel is drawn; it is kept between spins, so
     * each spin starts where the last one stopped.
     */
    private float angle; // 转盘当前角度

    private float touchLeft, touchRight, touchTop, touchBottom;

    private boolean touchInside;

    private boolean targetReached;

    /**
     * Read when turns first reaches 8 to derive stopAngle, and by the turn-limit fallback.
     */
    private int targetAngle;

    private int stopAngle;

    private boolean stopped;

    private boolean targetSet;

    /**
     * Full revolutions done in the current spin; it drives the speed-up, the braking and the
     * cutoff above 20.
     */
    private int turns;

    /**
     * Parity picks the lit-ring pose: even draws it turned 15 degrees, odd draws it straight.
     */
    private int lightState;

    private long lastTickTime;

    private long tickInterval = 800;

    /**
     * Degrees added to angle per frame, so the spin rate depends on frame rate rather than elapsed
     * time; capped at 20.
     */
    private float speed;

    private boolean resourcesLoaded;

    private View.OnClickListener clickListener;

    private SpinListener finishListener;

    /**
     * Draws the base ring, then the lit ring on top, both as lightBarSize squares centred on the
     * view. After each 800 ms the state moves from even to 1 or from odd to the next even value,
     * so the lit image alternates between a rotated pose and a straight one. The closing
     * postInvalidateDelayed keeps the view redrawing at that interval even when the wheel is
     * still.
     */
    private void drawLights(Canvas canvas) {
        lightBarDrawable.setBounds(centerX - lightBarSize / 2, centerY - lightBarSize / 2,
                lightBarSize + (centerX - lightBarSize / 2), lightBarSize + (centerY - lightBarSize / 2));
        lightBarDrawable.draw(canvas);

        canvas.save();

        if (lightState % 2 == 0) {
            long currentTicks = System.currentTimeMillis();
            if ((currentTicks - lastTickTime) >= tickInterval) {
                lightState = 1;
                lastTickTime = System.currentTimeMillis();
            }

            // The restore below undoes this rotation, so only the lit image is turned.
            canvas.rotate(15, centerX, centerY);
            lightBarPressedDrawable.setBounds(centerX - lightBarSize / 2, centerY - lightBarSize / 2, lightBarSize
                    + (centerX - lightBarSize / 2), lightBarSize + (centerY - lightBarSize / 2));
            lightBarPressedDrawable.draw(canvas);
        }
        else {
            long currentTicks = System.currentTimeMillis();
            if ((currentTicks - lastTickTime) >= tickInterval) {
                lightState++;
                lastTickTime = System.currentTimeMillis();
            }

            lightBarPressedDrawable.setBounds(centerX - lightBarSize / 2, centerY - lightBarSize / 2, lightBarSize
                    + (centerX - lightBarSize / 2), lightBarSize + (centerY - lightBarSize / 2));
            lightBarPressedDrawable.draw(canvas);

        }
        canvas.restore();
        postInvalidateDelayed(tickInterval);
    }

    private void loadDrawables() {
        pointerDrawable = LuckyResources.loadDrawable(mContext, ImageNames.imageNames[23]);
        startDrawable = LuckyResources.loadDrawable(mContext, ImageNames.imageNames[29]);
        startPressedDrawable = LuckyResources.loadDrawable(mContext, ImageNames.imageNames[30]);
        lightBarDrawable = LuckyResources.loadDrawable(mContext, ImageNames.imageNames[19]);
        lightBarPressedDrawable = LuckyResources.loadDrawable(mContext, ImageNames.imageNames[20]);
        shadowDrawable = LuckyResources.loadDrawable(mContext, ImageNames.imageNames[26]);
        // Set last; onDraw draws nothing until this is true.
        resourcesLoaded = true;
    }

    /**
     * Advances the spin by one frame. Each time angle reaches 360 it wraps and turns goes up by
     * one. Speed grows by 0.5 per frame while fewer than 7 turns are done, so it reaches the cap
     * of 20 after 40 frames.
     */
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
                // For example, setPrize(2) gives 112 - 410 = -298, and adding 360 gives 62.
                // setPrize(0) gives 22 - 410 = -388, and adding 360 gives -28, which is still
                // below 20, so the second check adds 360 again to reach 332.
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

            // Braking starts when angle first lands within 20 degrees before stopAngle: the
            // remaining gap is added to speed, and then 0.5 is taken off each frame. For example,
            // at speed 20 with a gap of 8 the speed becomes 28 and needs 56 more frames to reach
            // 0.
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

        // Either ending clears spinning, so finishListener is called once per spin; the turn-limit
        // ending also snaps angle to 360 minus targetAngle.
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

    /**
     * Runs on the first draw after init, because it needs both the measured view size and the
     * sizes init sets. The wheel is clamped to the view, squared to its smaller side, trimmed by
     * wheelInset and kept at a non-negative left and top. For example, a 480x600 view with no
     * padding and a 300 px wheel gives centre (240, 300) and a wheel at left 90, top 150.
     */
    private void layoutWheel() {
        if (firstLayout) {

            firstLayout = false;

            viewHeight = getHeight() - this.getPaddingBottom() - this.getPaddingTop();
            viewWidth = getWidth() - this.getPaddingLeft() - this.getPaddingRight();
            Rect rect = new Rect(this.getPaddingLeft(), this.getPaddingTop(), viewWidth, viewHeight);

            centerX = rect.centerX();
            centerY = rect.centerY();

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

            // The start button's bounds double as the touch area that dispatchTouchEvent tests.
            touchRight = (centerX + startWidth / 2.0F);
            touchLeft = (centerX - startWidth / 2.0F);
            touchBottom = (centerY + startHeight / 2.0F);
            touchTop = (centerY - startHeight / 2.0F);

            pointerLeft = (centerX - pointerWidth / 2);
            // Places the pointer so that its lower end sits 40 dp below the centre.
            pointerTop = (centerY - pointerHeight + ScreenMetrics.dipToPx(mContext, 40));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Returning early also keeps the one-time layoutWheel from running before init has set the
        // sizes.
        if (!resourcesLoaded) {
            return;
        }

        // 布局转盘
        layoutWheel();

        canvas.save();

        drawLights(canvas); // 绘制灯

        // Without a wheel image, the lights, pointer, button and shadow are still drawn.
        if (wheelDrawable != null) {
            canvas.save();
            // 放置背景图
            wheelDrawable.setBounds(wheelLeft, wheelTop, wheelWidth + wheelLeft, wheelHeight + wheelTop);

            if (spinning) {
                // Each spinning frame advances the angle, and invalidate requests the next frame,
                // so the loop continues until updateRotation clears spinning.
                updateRotation(); // 更新转盘角度

                canvas.rotate(angle, centerX, centerY);
                wheelDrawable.draw(canvas);// 绘制转盘
                invalidate();
            }
            else {
                canvas.rotate(angle, centerX, centerY);
                wheelDrawable.draw(canvas);// 绘制转盘

            }
            canvas.restore();
        }

        // 指针
        pointerDrawable.setBounds(pointerLeft, pointerTop, pointerWidth + pointerLeft, pointerHeight + pointerTop);
        pointerDrawable.draw(canvas);

        // 绘制开始按钮
        if (spinning) {
            startPressedDrawable.setBounds(startLeft, startTop, startWidth + startLeft, startHeight + startTop);
            startPressedDrawable.draw(canvas);
        }
        else {
            startDrawable.setBounds(startLeft, startTop, startWidth + startLeft, startHeight + startTop);
            startDrawable.draw(canvas);
        }

        // The shadow hangs below the wheel, with its top at the wheel's lower edge.
        shadowDrawable.setBounds(centerX - shadowWidth / 2, centerY + wheelHeight / 2, centerX + shadowWidth / 2,
                centerY + wheelHeight / 2 + shadowHeight);
        shadowDrawable.draw(canvas);

        canvas.restore();
    }

    /**
     * 配置背景图等
     */
    public void init() {
        // Must be called before the view draws anything; every size goes through
        // ScreenMetrics.dipToPx.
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
     * @param degrees
     */
    public void setTargetAngle(int degrees) {
        targetAngle = degrees;
    }

    /**
     * 设置中奖的格子: the wheel has eight prize slots, and the pointer stops in the middle of the
     * given one.
     */
    public void setPrize(int index) {
        // For example, slot 3 gives 3 * 45 + 22 = 157 degrees; 22 is just under half of a 45
        // degree slot.
        setTargetAngle(index * 45 + 22);
    }

    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    /**
     * 指针点击开始转动
     */
    public void startSpin(SpinListener listener) {
        // Ignored while a spin runs. angle is not reset, and targetAngle is read only once turns
        // reaches 8, so a prize set shortly after this call still takes effect.
        if (!spinning) {
            spinning = true;
            speed = 0.0F;
            turns = 0;
            stopped = false;
            targetSet = false;
            targetReached = false;
            finishListener = listener;
            stopAngle = 0;
            invalidate();
        }
    }

    public void setWheelImage(String path) {

        wheelDrawable = new BitmapDrawable(getResources(), path);
        invalidate();
    }

    /**
     * While the view is idle, events inside the start button are consumed here and never reach
     * super, and an UP inside calls clickListener. Each event is tested only at its own position,
     * so a press that starts outside and ends on the button still counts as a click. While
     * spinning, events go straight to super.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled = true;

        if (spinning) {
            handled = super.dispatchTouchEvent(event);
        }
        else {
            float x = event.getX();
            float y = event.getY();

            if ((x >= touchLeft) && (x <= touchRight) && (y >= touchTop) && (y <= touchBottom)) {
                touchInside = true;
            }
            else {
                touchInside = false;
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_UP:
                    if ((touchInside) && (clickListener != null)) clickListener.onClick(this);
                    break;
            }

            if (!touchInside) handled = super.dispatchTouchEvent(event);

        }

        return handled;
    }
}
