/*
 * Animates a folder switch by clipping ordinary children to a horizontal band around clipCenter
 * that grows or shrinks over time. startSwitch records the start time and invalidates. Each
 * dispatchDraw then advances the band and invalidates again until the animation ends, when it
 * draws the final state and calls listener.onPreviewEnd. setStartTop, setStartBottom,
 * setClipCenter and setFolderPage should be called before startSwitch. In mode 2 the band shrinks
 * from the start sizes to nothing, and in any other mode it grows to them.
 */
package com.nd.hilauncherdev.folder.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.folder.controller.FolderPage;
import com.nd.hilauncherdev.framework.PreviewLifecycle;
import com.nd.hilauncherdev.framework.SwitchAnimationView;

import java.lang.reflect.Method;

public class FolderSwitchLayout extends FrameLayout implements SwitchAnimationView{
	FolderPage pagerModel;
	/**
	 * The constructors replace this with the folder_open_duration resource.
	 */
	private float animDuration = 350.0F;
	// 上下截切量
	int clipTopOffset = 0;
	int clipBottomOffset = 0;
	// 开始量
	private int startTop = 0;
	private int startBottom = 0;
	// 中心点
	int clipCenter = 0;
	private long animStartTime;

	private boolean animating = false;

	int targetIndex;
	// 当前模式
	private int mode = 0;
	// 低于最小size就停
	private final int minSize=3;
	// 透明度
	int alpha=60;
	private final int maxAlpha = 255;
	
	// listener
	private PreviewLifecycle listener;
	public FolderSwitchLayout(Context context) {
		super(context);
		loadDuration(context);
	}

	public FolderSwitchLayout(Context context, AttributeSet as) {
		super(context, as);
		loadDuration(context);
	}

	public FolderSwitchLayout(Context context, AttributeSet as, int dstyle) {
		super(context, as, dstyle);
		loadDuration(context);
	}
	
	@Override
	public void setSwitchListener(PreviewLifecycle listener) {
		this.listener = listener;
	}
	
	// 根据百分比改变透明度
	private void updateAlpha(float percent) {
		int count = pagerModel.getItemCount();
		if(count > maxAlpha)
			alpha = (maxAlpha/255)*60; 
			
		int temp = maxAlpha-count;
		alpha = maxAlpha - (int)(temp * percent);
		if(mode == 2){
			alpha = count + (int)(temp * percent);
		}
	}
	
	private void loadDuration(Context context) {
		final float f = 1.0f;
		animDuration = f*context.getResources().getInteger(R.integer.folder_open_duration);
	}

	// 主要是裁剪画布，来对folder做动画
	private void drawChildren(Canvas canvas) {
		// Children that are ClipAnimationView draw unclipped and are re-invalidated on a hardware
		// canvas. Other children are clipped to full width between clipCenter - clipTopOffset and
		// clipCenter + clipBottomOffset. For example, 300, 100 and 150 give rows 200 to 450.
		long drawingTime = getDrawingTime();
		int n = getChildCount();
		for (int i = 0; i < n; i++) {
			View child = getChildAt(i);
			 if(child instanceof ClipAnimationView){
				 drawChild(canvas, child, drawingTime);
				 if(checkHardwareAccelerated(canvas)){
					 child.invalidate();
				 }
			 }
			// 默认普通画布重绘动画
			else {
				canvas.save();
					 canvas.clipRect(0, (clipCenter - clipTopOffset), getRight(), clipCenter + clipBottomOffset);
				drawChild(canvas, child, drawingTime);
				canvas.restore();
			}
		}

	}

	// 递增式地调整截切位置，所有的量计算均基于画布重绘的时间片为基准
	private boolean advanceAnimation() {
		boolean retVal = false;
		long now = System.currentTimeMillis();
		long duration = now - animStartTime;
		// After the duration, mode 2 keeps shrinking both offsets to a tenth each frame,
		// truncating (40 becomes 4, then 0), until their sum is at most 3.
		if (duration >= animDuration) {
			if(mode == 2){
				if((clipTopOffset + clipBottomOffset)>minSize){
					clipTopOffset *= 0.1;
					clipBottomOffset *= 0.1;
				}else{
					animating = false;
				}
				
			}else{
				animating = false;
			}
		} else {
			// For example, 175 ms into 350 ms with startTop 200 gives 100. In mode 2 this becomes
			// 200 - 100 = 100, shrinking toward 0.
			float percent = duration / animDuration;
			clipTopOffset = (int) (startTop * percent);
			clipBottomOffset = (int) (startBottom * percent);
			// 模式2反向计算
			if(mode == 2){
				clipTopOffset = startTop-clipTopOffset;
				clipBottomOffset = startBottom-clipBottomOffset;
			}
			
			updateAlpha(percent);
			retVal = true;
		}
		return retVal;
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		advanceAnimation();

		// Once finished, the band snaps to its final size. onPreviewEnd is called on every draw
		// while not animating, not only the first.
		if (!animating) {
			clipTopOffset=startTop;
			clipBottomOffset=startBottom;
			alpha=pagerModel.getItemCount();

			if (mode == 2) {
				clipTopOffset = 0;
				clipBottomOffset = 0;
				alpha=maxAlpha;
			}
			drawChildren(canvas);
			if (listener != null) {
				listener.onPreviewEnd(mode);
			}
		} else {
			drawChildren(canvas);
			// Invalidating again keeps frames coming until advanceAnimation clears animating.
			invalidate();
		}
	}

	@Override
	public int getReverseMode() {
		int reverseMode = 1;
		switch (mode) {
		case 1:
			reverseMode = 2;
			break;
		case 2:
			reverseMode = 1;
			break;
		}
		return reverseMode;
	}
	
	@Override
	public void startSwitch(int mode) {
		// A switch already running, or mode 0, is ignored.
		if (animating || mode == 0)
			return;
		animating = true;
		this.mode = mode;
		animStartTime = System.currentTimeMillis();
		if (listener != null) {
			listener.onPreviewStart(this.mode);
		}
		invalidate();
	}

	@Override
	public void setFolderPage(FolderPage pagerModel) {
		this.pagerModel = pagerModel;
	}

	@Override
	public void setStartTop(int startTop) {
		this.startTop = startTop;
	}
	
	@Override
	public void setStartBottom(int startBottom) {
		this.startBottom = startBottom;
	}
	
	@Override
	public void setClipCenter(int clipCenter) {
		this.clipCenter = clipCenter;
	}
	
	@Override
	public void setMode(int num) {
		mode = num;		
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// After detaching, getReverseMode returns 1.
		mode = 0;
	}
	
	// 通过反射判断画布是否硬件加速
	private boolean checkHardwareAccelerated(Canvas canvas){
		boolean isHardwareAccelerated = false;
		Class canvasClass = canvas.getClass();
		try {
			Method method = canvasClass.getMethod("isHardwareAccelerated");
			isHardwareAccelerated = (Boolean) method.invoke(canvas);
		} catch (Exception e) {
			Log.e("com.nd.hilauncherdev", "HardwareAccelerated is not surported by your device");
		}
		return isHardwareAccelerated;
	}

	@Override
	public void setTargetIndex(int number) {
		targetIndex = number;
	}

}
