/*
 * Base for one drawing layer: draw calls the subclass's onDraw only while the layer is enabled, so
 * a disabled layer can stay registered but paint nothing.
 */
package com.nd.hilauncherdev.app.ui.view.iconmasktextview.base;

import android.graphics.Canvas;

import com.nd.hilauncherdev.app.ui.view.iconmasktextview.IconLayer;

public abstract class DrawStrategy {

	protected boolean enabled = true;
	
	public abstract IconLayer getType();

    protected abstract void onDraw(Canvas canvas);
    
    protected void draw(Canvas canvas) {
    	if (enabled) {
    		onDraw(canvas);
    	}
    }
    
    public void setEnabled(boolean enabled) {
    	this.enabled = enabled;
    }
}
