/*
 * A text view that uses the FontLoader typeface and sizes its height to fit it. While attached, it
 * registers a TextRefreshReceiver for the internal app-name refresh broadcast and unregisters it
 * on detach.
 */
package com.nd.hilauncherdev.app.view;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.util.FontLoader;

public class FontableTextView extends TextView {
	
	private TextRefreshReceiver refreshReceiver;

	public FontableTextView(Context context) {
		super(context);
		applyFont();
	}
	
	public FontableTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyFont();
	}

	public FontableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyFont();
	}
	
	/**
	 * Line height of a plain Paint at the given size, used as the reference to compare against the
	 * loaded font.
	 */
	private int measureFontHeight(float textSize) {
		Paint paint = new Paint();  
        paint.setTextSize(textSize);  
        return getFontHeight(paint);
	}
	
    private int getFontHeight(Paint paint) {
        return paint.getFontMetricsInt(null);
    }
	
	/**
	 * Sets the loaded typeface, then fixes the height to the larger of the plain and loaded line
	 * heights plus 17 px. Example: plain 20 and loaded 24 give 24 + 17 = 41.
	 */
	final void applyFont() {
		setTypeface(FontLoader.getTypeface());
		
		int originFontHeight = measureFontHeight(getTextSize());
		int currentFontHeight = getFontHeight(getPaint());

		int fontHeight = (currentFontHeight >= originFontHeight ? currentFontHeight : originFontHeight) + 17;

		setHeight(fontHeight);
	}
	
	/**
	 * When fontChange is true, the font and height are reapplied before the text is set.
	 */
	public void setTextWithFont(CharSequence text, boolean fontChange) {
		if(fontChange)
			applyFont();
		super.setText(text);
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		refreshReceiver = new TextRefreshReceiver(this);
	    IntentFilter mFilter = new IntentFilter("nd.panda.action.internal.refresh.app.name");
	    mContext.registerReceiver(refreshReceiver, mFilter);
		
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Unregisters only if a receiver exists, and clears the field so a repeated detach is a
		// no-op.
		if (refreshReceiver != null) {
			mContext.unregisterReceiver(refreshReceiver);
			refreshReceiver = null;
		}
	}
}
