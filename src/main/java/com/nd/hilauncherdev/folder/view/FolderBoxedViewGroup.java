/*
 * A RelativeLayout that can draw its children through a translucent offscreen layer and draw them
 * scaled to 90% about its centre after a press. onTouchEvent sets the pressed flag and
 * invalidates, and dispatchDraw reads and clears that flag while drawing.
 */
package com.nd.hilauncherdev.folder.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

// 文件夹View
public class FolderBoxedViewGroup extends RelativeLayout{

	 private final int saveFlags = Canvas.ALL_SAVE_FLAG;
	    
	    /**
	     * When true, dispatchDraw draws the children into a layer at alpha 155 of 255.
	     */
	    private boolean layerEnabled = false;
	    
    boolean pressed = false;
    float pressScale = 0.90f;
    
    public FolderBoxedViewGroup(Context context)
    {
        super(context);
    }

    public FolderBoxedViewGroup(Context context, AttributeSet set)
    {
        super(context, set);
    }
    
    public FolderBoxedViewGroup(Context context, AttributeSet set, int defStyle)
    {
        super(context, set, defStyle);
    }
    
    public void setLayerEnabled(boolean enabled){
    	layerEnabled = enabled;
    }
    
    @Override
    protected void dispatchDraw(Canvas canvas){
    if(layerEnabled)
        canvas.saveLayerAlpha(0, 0, getWidth(), getHeight(), 155, saveFlags);  	
    // pressed is cleared here, so the shrink applies only to the draw pass that follows
    // ACTION_DOWN.
    if(pressed){
    		pressed = false;
    		canvas.scale(pressScale,pressScale, getWidth()/2,getHeight()/2);
    }
    super.dispatchDraw(canvas);
    // This restore pairs with the saveLayerAlpha above, and runs only when a layer was saved.
    if(layerEnabled)
    canvas.restore();
    }    

	@Override 	
	public boolean onTouchEvent(MotionEvent event) { 
		switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
					pressed = true;
					invalidate();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
					pressed = false;
					invalidate();
				break;
		}
		// The result comes from RelativeLayout, so normal click handling still runs.
		return super.onTouchEvent(event);
	}
    
}
