/*
 * Swaps a widget preview for the real widget view: it removes the preview from its workspace
 * screen, adds the new view on that screen at the preview's cell and span, then registers the view
 * with the launcher.
 */
package com.nd.hilauncherdev.widget.pandawidget;

import android.view.View;

class AddWidgetRunnable implements Runnable {

	final PandaWidgetPreviewImageView widget;
	
	
	AddWidgetRunnable(PandaWidgetPreviewImageView widget, View view) {
		this.widget = widget;
		this.view = view;
	}

	private final View view;

	@Override
	public void run() {
		widget.launcher.workspace.removeViewFromScreen(widget.widgetInfo.screen, widget);
    	widget.launcher.workspace.addViewInScreen(view,
    			widget.widgetInfo.screen, widget.widgetInfo.cellX, widget.widgetInfo.cellY, widget.widgetInfo.spanX, widget.widgetInfo.spanY);
    	
		widget.launcher.registerPandaWidget(widget.widgetInfo, view);
	}

}
