/*
 * Draws a centred row of count page dots, using the selected bitmap at index current and the
 * normal bitmap elsewhere. Nothing is drawn while hidden or when either bitmap is null or
 * recycled.
 */
package com.nd.hilauncherdev.framework.view.grid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class IndicatorView extends View {

	private Bitmap selectedDot;

	private Bitmap normalDot;
	
	private int spacing = 15;
	
	private int count = 0;
	
	private int current = 0;

	private boolean visible = true;
	
	private Paint paint = new Paint();
	
	public IndicatorView(Context context, AttributeSet attr) {
		super(context, attr);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if(!visible || selectedDot == null || selectedDot.isRecycled() 
				|| normalDot == null || normalDot.isRecycled()) {
			return;
		}
		
		// Each dot gets a slot as large as the bigger of the two bitmaps, so both kinds line up;
		// e.g. 3 dots of 10 px with 15 px spacing span 60 px.
		int w = Math.max(selectedDot.getWidth(), normalDot.getWidth());
		int h = Math.max(selectedDot.getHeight(), normalDot.getHeight());
		
		int allw = w * count + spacing * (count - 1);

		int startX = (getMeasuredWidth() - allw) / 2;
		int startY = (getMeasuredHeight() - h) / 2;
		
		canvas.save();
		canvas.translate(startX, startY);
		for (int i = 0; i < count; ++i) {
			if(i == current) {
				canvas.drawBitmap(selectedDot, 0, 0, paint);
			}
			else {
				canvas.drawBitmap(normalDot, 0, 0, paint);
			}
			
			// Translations add up inside the save/restore pair, so each dot is drawn one slot to
			// the right of the previous one.
			canvas.translate(w + spacing, 0);
		}
		canvas.restore();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The height is fixed at 30 px whatever the spec asks for; the width keeps the parent's
		// measurement.
		this.setMeasuredDimension(getMeasuredWidth(), 30);
	}
}
