/*
 * Custom view that draws an analog clock from three theme drawables, a dial and hour and minute
 * hands, each rotated to the current time. Attaching to a window registers a time broadcast
 * receiver and a theme listener once, and detaching removes both. The needsRedraw flag is set by
 * time updates, theme changes and size changes, and tells dispatchDraw to recompute drawable
 * bounds on its next pass. Measuring shrinks a density-based square to fit, and a click opens the
 * resolved alarm clock activity.
 */
package com.nd.hilauncherdev.widget.analogclock;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.helper.ThemeChangeListener;
import com.nd.hilauncherdev.theme.helper.ThemeChangeRegistry;
import com.nd.hilauncherdev.theme.resolver.ThemeComponentResolver;

public class AnalogClock extends View implements View.OnClickListener, ThemeChangeListener {
	
	private int decorationW;
	private int decorationH;
	
	/**
	 * A single receiver instance, so the object registered on attach is the same one unregistered
	 * on detach; receiverRegistered keeps the two calls paired.
	 */
	private final BroadcastReceiver timeReceiver = new TimeChangeReceiver(this);
	private boolean receiverRegistered;
	
	/** Whether the drawable bounds must be recalculated on the next draw. */
	private boolean needsRedraw;
	
	/**
	 * Created in onAttachedToWindow, which must run before updateTime because updateTime reads
	 * this object.
	 */
	Time time;
	
	private float hourValue;
	private float minuteValue;
	
	private Drawable hourHandDrawable;
	private Drawable minuteHandDrawable;
	private Drawable dialDrawable;
	
	public AnalogClock(Context context) {
		this(context, null);
	}

	public AnalogClock(Context context, AttributeSet attrs) {
		super(context, attrs);
		onThemeChanged();
	}
	
    final void updateTime() {
    	time.setToNow();
    	int hour = time.hour;
    	// Seconds fold into minutes and minutes into hours so the hands move smoothly; 3:30:30
    	// gives minuteValue 30.5 and hourValue 3 + 30.5 / 60, about 3.508.
    	minuteValue = time.minute + time.second / 60.0F;
    	hourValue = hour + minuteValue / 60.0F;
    	// No invalidate is made here, so the new angles show on the next draw pass.
    	needsRedraw = true;
    }
	    
    public void setDialDrawable(Drawable drawable) {
		dialDrawable = drawable;
        // The decoration size is 219 pixels scaled by density over 1.5; density 2.0 gives 219 *
        // 1.333 = 292 by 292.
        float W = ScreenMetrics.getInstance().getDensity() / 1.5f;   
        decorationW = (int)(219 * W);
        decorationH = (int)(219 * W);
    }

    public void setHourHandDrawable(Drawable drawable) {
        hourHandDrawable = drawable;
    }

    public void setMinuteHandDrawable(Drawable drawable) {
        minuteHandDrawable = drawable;
    }

	protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        /*
         * The layout has probably changed since the last time we drew.
         * Recalculate everything. This will happen at startup or if the size changes
         * or if the minute changes.
         */
        boolean changed = needsRedraw;
        if (changed) {
            needsRedraw = false;
        }

        // The center comes from the view's own bounds, so the clock sits in the middle of whatever
        // space layout gave it.
        int availableWidth = getRight() - getLeft();
        int availableHeight = getBottom() - getTop();

        int centerX = availableWidth / 2;
        int centerY = availableHeight / 2;

        final Drawable dial = dialDrawable;
        int dialWidth = dial.getIntrinsicWidth();
        int dialHeight = dial.getIntrinsicHeight();

        // Scale to fit
        boolean scaled = false;
        // The dial only ever shrinks: a 200 by 300 space for a 292 by 292 dial scales by
        // min(0.685, 1.027) = 0.685 around the center.
        if (availableWidth < dialWidth || availableHeight < dialHeight) {
            scaled = true;
            float scale = Math.min((float) availableWidth / (float) dialWidth,
                    (float) availableHeight / (float) dialHeight);
            // This save pairs with the restore guarded by scaled at the end, so both hands are
            // drawn under the same scale as the dial.
            canvas.save();
            canvas.scale(scale, scale, centerX, centerY);
        }

        if (changed) {
            dial.setBounds(centerX - (dialWidth / 2), centerY - (dialHeight / 2),
                    centerX + (dialWidth / 2), centerY + (dialHeight / 2));
        }
        dial.draw(canvas);

        canvas.save();
        // Twelve hours make one full turn, so hourValue 3.5 rotates 105 degrees; afternoon values
        // wrap, and 15.5 gives 465 degrees, the same as 105.
        canvas.rotate(hourValue / 12.0f * 360.0f, centerX, centerY);
        final Drawable hourHand = hourHandDrawable;
        if (changed) {
            // dialWidth and dialHeight are reused for the hand's intrinsic size, and each hand is
            // centered on the view center so the rotation pivots about its middle.
            dialWidth = hourHand.getIntrinsicWidth();
            dialHeight = hourHand.getIntrinsicHeight();
            hourHand.setBounds(centerX - (dialWidth / 2), centerY - (dialHeight / 2),
                    centerX + (dialWidth / 2), centerY + (dialHeight / 2));
        }
        hourHand.draw(canvas);
        canvas.restore();

        canvas.save();
        // Sixty minutes make one turn, so minuteValue 30.5 rotates 183 degrees.
        canvas.rotate(minuteValue / 60.0f * 360.0f, centerX, centerY);

        final Drawable minuteHand = minuteHandDrawable;
        if (changed) {
            dialWidth = minuteHand.getIntrinsicWidth();
            dialHeight = minuteHand.getIntrinsicHeight();
            minuteHand.setBounds(centerX - (dialWidth / 2), centerY - (dialHeight / 2),
                    centerX + (dialWidth / 2), centerY + (dialHeight / 2));
        }
        minuteHand.draw(canvas);
        canvas.restore();

        if (scaled) {
            canvas.restore();
        }
    }
	
	@Override
	public void onThemeChanged() {
        // The constructor calls this too, so the drawables and the decoration size exist before
        // the first measure and draw.
        setDialDrawable(ThemeManager.getThemeDrawable("clock_dial"));
        setHourHandDrawable(ThemeManager.getThemeDrawable("clock_hour"));
        setMinuteHandDrawable(ThemeManager.getThemeDrawable("clock_minute"));
        
        needsRedraw = true;
        invalidate();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
        // The flag stops a second attach from registering twice, but the Time object and hand
        // values are refreshed on every attach.
        if (!receiverRegistered) {
        	receiverRegistered = true;
        	final IntentFilter filter = new IntentFilter();
	          filter.addAction(Intent.ACTION_TIME_TICK);
	          filter.addAction(Intent.ACTION_TIME_CHANGED);
	          filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
	          // Broadcasts are delivered through this view's handler.
	          getContext().registerReceiver(timeReceiver, filter, null, getHandler());
	          ThemeChangeRegistry.getInstance().addListener(this);
        }
        time = new Time();
        updateTime();
	}
	
	@Override
	public void onClick(View v) {
		//打开时钟
        String[] clockComponent = ThemeComponentResolver.getInstance().resolvePackageClass("com.android.alarmclock|com.android.alarmclock.alarmclock");
        // With no resolved component nothing opens; otherwise element 0 is the package and element
        // 1 the class name.
        if (clockComponent != null){
	        Intent intent = new Intent(Intent.ACTION_MAIN);
	        intent.addCategory(Intent.CATEGORY_LAUNCHER);
	        intent.setComponent(new ComponentName(clockComponent[0], clockComponent[1]));
	        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
	        getContext().startActivity(intent);
        }
	}
	
    @Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (receiverRegistered) {
			getContext().unregisterReceiver(timeReceiver);
			ThemeChangeRegistry.getInstance().removeListener(this);
			receiverRegistered = false;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The click listener is attached only here, when the view is inflated.
		setOnClickListener(this);
	}
	
    @Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSize =  MeasureSpec.getSize(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int heightSize =  MeasureSpec.getSize(heightMeasureSpec);

        float hScale = 1.0f;
        float vScale = 1.0f;

        // An axis shrinks only when it is bounded and smaller than the decoration size, and the
        // smaller factor keeps the clock square; 146 wide with an unbounded height against 292
        // gives scale 0.5 and a request of 146 by 146.
        if (widthMode != MeasureSpec.UNSPECIFIED && widthSize < decorationW) {
            hScale = (float) widthSize / (float) decorationW;
        }

        if (heightMode != MeasureSpec.UNSPECIFIED && heightSize < decorationH) {
            vScale = (float) heightSize / (float) decorationH;
        }

        float scale = Math.min(hScale, vScale);

        setMeasuredDimension(resolveSize((int) (decorationW * scale), widthMeasureSpec),
                resolveSize((int) (decorationH * scale), heightMeasureSpec));
    }

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A new size moves the center, so bounds are recomputed on the next draw.
		needsRedraw = true;
	}
}
