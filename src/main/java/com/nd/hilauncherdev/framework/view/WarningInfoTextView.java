/*
 * Draws warning text centered in the view, followed by an animated run of dots. setWarningText
 * starts the animation. The first draw, with no size yet, widens the view to fit the text plus two
 * ellipses' width and records its height. Later draws advance the dots, paint text and dots, and
 * post WarningRefreshRunnable once per 500 ms to invalidate again.
 */
package com.nd.hilauncherdev.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class WarningInfoTextView extends TextView {
	
	private String dots = "";
	private int dotCount = 0;
	private boolean running = false;
	
	private String text; // 原生提示文字
	private int textWidth;
	private int textHeight;
	
	long lastTick; // 最后一次刷新点
	
	/**
	 * Guards against posting dotsRunnable again while one is pending; WarningRefreshRunnable
	 * clears it.
	 */
	boolean scheduled = false; // 标识刷新任务是否计划中
	
	public WarningInfoTextView(Context context) {
		super(context);
		init(context);
	}

	public WarningInfoTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context) {
		lastTick = 0;
	}


	/**
	 * Cycles the dots through "", ".", "..", "..." and then back to "", one step per draw.
	 */
	private void advanceDots() {
		if (dotCount >= 4) {
			dotCount = 0;
		}
		updateDots();
		dotCount++;
	}

	private void updateDots() {
		if (dotCount == 0) {
			dots = "";
		}else {
			dots += ".";
		}
	}
	
	
	public void setWarningText(String warningText) {
		text = warningText;
		running = true;
		setText(text);
	}

	private Runnable dotsRunnable = new WarningRefreshRunnable(this );

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (running && text != null) {
			if (textHeight > 0 && textWidth > 0) {
				advanceDots();
				canvas.save();
				float textLength = measureText(getPaint(), text);
				float fontHeight = getFontHeight(getPaint());
				// Baseline chosen so the text's font height is centered in the recorded view
				// height.
				float _y = (textHeight + fontHeight) / 2f;
				float _x = 0;
				_x = (textWidth - textLength) / 2;
				
				// 绘制文字部分
				canvas.drawText(text, _x, _y,getPaint());
				// Dots start 2 pixels past the end of the centered text.
				_x = textLength + (textWidth - textLength) / 2 + 2;
				// 绘制点点部分
				canvas.drawText(dots, _x, _y,getPaint());
				
				canvas.restore();

				if (!scheduled) {
					scheduled = true;
					postDelayed(dotsRunnable, 500);
				}
			}else {
				// 绘制有点点的全长度
				textWidth = (int)((measureText(getPaint(),text) + 2 * measureText(getPaint(), "..."))) ;
				this.setWidth(textWidth);
				// Can still be 0 before layout, in which case this branch runs again on the next
				// draw.
				textHeight = getHeight();
			}
			
		}

	}
	
	private float getFontHeight(Paint paint)
	{
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Full glyph height from ascent to descent, rounded up.
		return (float)Math.ceil(fm.descent - fm.ascent);
	}
	
	private float measureText(Paint paint,String text){
		return paint.measureText(text);
	}

}
