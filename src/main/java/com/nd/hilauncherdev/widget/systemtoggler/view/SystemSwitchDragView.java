/*
 * Shows the dragged toggle image as its own floating window rather than inside a view layer.
 * startDragInGroup must run first: it builds the window layout params at the offset touch point
 * and adds the view through WindowManager. setPosition then moves that window, and removeFromLayer
 * takes it down again.
 */
package com.nd.hilauncherdev.widget.systemtoggler.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.nd.hilauncherdev.launcher.DragView;

public class SystemSwitchDragView extends DragView{

	private WindowManager windowManager;
	
	private WindowManager.LayoutParams layoutParams;


	/**
	 * touchX and touchY are not passed to the parent constructor; the starting point comes from
	 * startDragInGroup instead.
	 */
	public SystemSwitchDragView(Context context, View v, int dragRegionLeft,
			int dragRegionTop, int touchX, int touchY,
			int dragRegionWidth, int dragRegionHeight) {
		super(context, v, dragRegionLeft, dragRegionTop,
				dragRegionWidth, dragRegionHeight);
		windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
	}// constructor


	@Override
	public void removeFromLayer() {
		windowManager.removeView(this);
		released=true;
		System.gc();
	}
	
	@Override
	public void setPosition(int x,int y){
		// Coordinates go through applyOffset here as they do in startDragInGroup, so the start
		// point and every later move share one origin.
		int[] coords = { x,y };
		applyOffset(coords);
		layoutParams.x = coords[0];
		layoutParams.y = coords[1];
		// layoutParams is only created in startDragInGroup, so this must not be called before a
		// drag has started.
		windowManager.updateViewLayout(this, layoutParams);
	}

	@Override
	public void startDragInGroup(ViewGroup group, IBinder windowToken, int touchX, int touchY,
			float initialScale) {
		int[] coordinates = {touchX,touchY };
		applyOffset(coordinates);
		// A sub-panel window needs the parent window token set below. The layout flags let the
		// window be placed past the screen edges.
		layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, coordinates[0], coordinates[1], 
				WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL, 
				 WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
	             | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
				PixelFormat.TRANSLUCENT);
		layoutParams.gravity=Gravity.LEFT|Gravity.TOP;
		layoutParams.token=windowToken;
		layoutParams.setTitle("DragView");
		windowManager.addView(this, layoutParams);
		this.initialScale = 1.0f / scale;
	}
}//class
