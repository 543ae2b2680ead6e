/*
 * Keeps the text on one line within the view's width by shrinking the font one pixel at a time. It
 * starts from the size the view had when inflated and stops at a floor of 8. Trial sizes are
 * measured on a private copy of the view's paint, so the view itself changes size only once, to
 * the final value. A refit runs when the width changes and after every text change.
 */
package com.nd.weather.widget.Ctrl;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class AdaptiveTextView extends TextView {
	
	private static float DEFAULT_MIN_TEXT_SIZE = 8;
	private float maxTextSize;
	private float minTextSize;

	private Paint paint = new Paint();

	public AdaptiveTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.set(this.getPaint());
		maxTextSize = getTextSize();
		// Raising the start size to the floor keeps hi at or above lo, so the loop below can only
		// move down toward the floor.
		if (maxTextSize<=DEFAULT_MIN_TEXT_SIZE){
			maxTextSize = DEFAULT_MIN_TEXT_SIZE;			
		}
		minTextSize = DEFAULT_MIN_TEXT_SIZE;
	}

	/**
	 * Shrinks the text size step by step until the text fits the specified width
	 * 
	 * @param text
	 * @param textWidth
	 */
	private void fitTextToWidth(String text, int textWidth) {
		if (textWidth <= 0)
			return;
		int targetWidth = textWidth - this.getPaddingLeft()
				- this.getPaddingRight();
		float hi = maxTextSize;
		float lo = minTextSize;
		
		paint.setTextSize(hi);
		// Example: with a start size of 20 px and text that first fits at 14 px, the loop measures
		// 20, 19, …, 14 and stops. If the text never fits, hi is clamped to 8 and the view stays
		// there even though the text is still too wide.
		while (hi > lo && paint.measureText(text) > targetWidth) {
			hi -= 1;
			if(hi<=lo){
				hi = lo;
				break;
			}
			paint.setTextSize(hi);
		}
		// Both values are in pixels, so setTextSize is skipped when the size has not changed.
		if( hi!=getTextSize() ){
			this.setTextSize(TypedValue.COMPLEX_UNIT_PX, hi);
		}
	}	

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (w != oldw) {
			fitTextToWidth(getText().toString(), w);
		}

	}

	@Override
	protected void onTextChanged(final CharSequence text, final int start,
			final int before, final int after) {
		super.onTextChanged(text, start, before, after);
		// Before the first layout getWidth() is 0 and the fit returns at once; onSizeChanged does
		// the fit once a width is known.
		fitTextToWidth(text.toString(), getWidth());
	}
}
