/*
 * Main-thread handler that switches the installed-widget screen between its views, depending on
 * which background result arrived. A message whose what equals the activity's loadMode shows the
 * grid and refreshes the adapter. A message equal to pendingCount, sent once the widget list has
 * loaded, shows the footer when the list is empty. Otherwise it builds the shop container, starts
 * the install task and initialises the view.
 */
package com.nd.hilauncherdev.widget.shop.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class InstalledWidgetHandler extends Handler {
    final InstalledWidgetActivity activity;

    InstalledWidgetHandler(InstalledWidgetActivity activity) {
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
    	if(msg.what == activity.loadMode){
			activity.emptyView.setVisibility(View.GONE);
			activity.footerView.setVisibility(View.GONE);
			activity.gridView.setVisibility(View.VISIBLE);
			activity.adapter.notifyDataSetChanged();
		}else if(msg.what == activity.pendingCount){
			
			// An empty list puts the footer in place of the grid, and no container is built.
			if(activity.widgets.size()<1){
				
				activity.emptyView.setVisibility(View.GONE);
				activity.footerView.setVisibility(View.VISIBLE);
				activity.gridView.setVisibility(View.GONE);
				
			}else{
				activity.emptyView.setVisibility(View.GONE);
				// The container must exist before setContentView uses it, and initView runs only
				// after the container has become the content view.
				activity.container = new WidgetShopContainer(activity);
				activity.startInstallTask();
				activity.setContentView(activity.container);
				activity.initView();
			}
			
		}
    }
}
