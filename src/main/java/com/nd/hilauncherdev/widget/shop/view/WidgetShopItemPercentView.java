/*
 * Progress bar that draws its percentage as white text centred over the bar. setProgress stores
 * the value and recomputes the text, and onDraw measures that text and draws it in the middle of
 * the view.
 */
package com.nd.hilauncherdev.widget.shop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ProgressBar;

public class WidgetShopItemPercentView extends ProgressBar{

    
    /**
     * Written only by updatePercent and read in onDraw, which calls length on it, so setProgress
     * must run before the first draw.
     */
    private String percentText;
    private Paint paint;
    
	public WidgetShopItemPercentView(Context context) {
		super(context);
		this.initPaint();
	}

	public WidgetShopItemPercentView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.initPaint();
	}

	public WidgetShopItemPercentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initPaint();
	}
	
    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xFFFFFFFF);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();  
        // The text size is 11 scaled by screen density, so it is 22 pixels at density 2.0.
        paint.setTextSize(11.0f * displayMetrics.density);
	}
    
    private void updatePercent(int progress) {
    	float max  = getMax();
    	// Float division truncated to int, so progress 37 of max 200 gives 18.5, which is shown as
    	// 18%.
    	int per = (int) (progress * 1.0f /max * 100f);
    	percentText = String.valueOf(per) + "%";
    }
    
    @Override
    protected synchronized void onDraw(Canvas canvas) {
    	super.onDraw(canvas);
        Rect rect = new Rect();
        paint.getTextBounds(percentText, 0, percentText.length(), rect);
        // Subtracting the centre of the text bounds, not half the text width, also allows for the
        // text's offset from its baseline, so the glyphs sit centred vertically and horizontally.
        int x = (getWidth() / 2) - rect.centerX();
        int y = (getHeight() / 2) - rect.centerY();
        canvas.drawText(percentText, x, y, paint);
    }
    
    @Override
    public synchronized void setProgress(int progress) {
    	// The text uses the requested value rather than the value ProgressBar clamps to its range,
    	// so progress 150 with max 100 reads 150%.
    	super.setProgress(progress);
    	updatePercent(progress);
    }
    
}
