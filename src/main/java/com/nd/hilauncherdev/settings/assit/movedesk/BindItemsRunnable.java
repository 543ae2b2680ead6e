/*
 * Updates the stats reporter with the activity's preview data, then gives each cell view its
 * layout and schedules a redraw; errors are only logged.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.util.Log;

class BindItemsRunnable implements Runnable {
	final MoveDeskItemPreActivity activity;
	
	BindItemsRunnable(MoveDeskItemPreActivity activity){
		this.activity = activity;
	}
	
	public void run() {
		try{
			activity.statsReporter.update(activity.previewData, activity.cellLayouts);
			// Views and layouts are paired by index, so cellLayouts needs at least as many entries
			// as cellViews.
			for(int i = 0; i < activity.cellViews.size(); i ++){
				MoveDeskItemPreScaleCellView view = (MoveDeskItemPreScaleCellView) activity.cellViews.get(i);
				view.setPreviewContent((MoveDeskItemPreCellLayout) activity.cellLayouts.get(i));
				view.postInvalidate();
			}
		}catch(Exception ex){
			Log.e("com.nd.hilauncherdev", "move desk item bind item failed!", ex);
		}
	}
}
