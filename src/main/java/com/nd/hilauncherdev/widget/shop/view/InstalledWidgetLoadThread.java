/*
 * Background thread that loads the widget list into the activity's widgets field, then posts the
 * pendingCount message to the activity handler.
 */
package com.nd.hilauncherdev.widget.shop.view;

class InstalledWidgetLoadThread extends Thread {
		final InstalledWidgetActivity activity;
        
		InstalledWidgetLoadThread(InstalledWidgetActivity activity) {
            this.activity = activity;
        }
    	public  void run (){
			activity.widgets = activity.loadWidgetList();
			activity.handler.sendEmptyMessage(activity.pendingCount);
    	}
    }
