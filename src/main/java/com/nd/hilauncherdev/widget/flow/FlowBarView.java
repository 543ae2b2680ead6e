/*
 * Draws a bar that fills a percentage of the view with a drawable and centers a text label over
 * it. animateTo restarts the fill at zero, and onDraw then grows it one percent per frame by
 * invalidating itself until the target is reached.
 */
package com.nd.hilauncherdev.widget.flow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;

public class FlowBarView extends View {
	private Context context;
	private Drawable background;
	private Paint paint;
	private int progress, targetProgress;
	private boolean animating;
	private String text = "";
	public FlowBarView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public FlowBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public FlowBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}
	
	private void initView(){
		this.background = getResources().getDrawable(R.drawable.widget_flow_bg);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(ScreenMetrics.toPixels(context, 20.0F));
	}
	
	public void setBarColor(int color){
		paint.setColor(color);
	}
	
	public void animateTo(int progress, boolean anim){
		// Always restarts from 0, so each call replays the fill from empty.
		this.progress = 0;
		this.targetProgress = progress;
		this.animating = anim;
		invalidate();
	}
	
	public void setText(String text){
		this.text = text;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Width is progress percent of getRight(), then trimmed to 98%: right 200 and progress 50
		// give w 100 and a 98 px wide fill.
		int w = getRight()*progress/100;
		background.setBounds(0, 0, w*98/100, getHeight());
		background.draw(canvas);
		
		if(text!=null&&!text.equals("")){
			// ascent() is negative, so subtracting half of it pushes the baseline below the
			// center, which roughly centers the glyphs vertically.
			int y = getHeight()/2 - (int)paint.ascent()/2;
			int x = getWidth()/2 - (int)paint.measureText(text)/2;
			canvas.drawText(text, x, y, paint);
		}
		
		// 动画
		if(progress<targetProgress&&animating){
			progress++;
			invalidate();
		}
	}
}
