/*
 * Handler that receives the result of loading the category list, hides the first loading view and
 * builds the shop layout. Message 101 with a non-empty category list sets categoryCount. One
 * category then gets a single page directly, and several get a tab container with a view for each
 * category. Message 101 with a null or empty list, and message 100, show the empty state, and any
 * other code only hides the loading view.
 */
package com.nd.hilauncherdev.widget.shop.view;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.nd.hilauncherdev.myphone.framework.MyphoneTabContainer;

class WidgetShopCategoryHandler extends Handler {
    final WidgetShopActivity activity;

    WidgetShopCategoryHandler(WidgetShopActivity activity) {
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
    	
    	// This is hidden before the message code is checked, so it is hidden even for unknown
    	// codes.
    	activity.loadingViews[0].setVisibility(View.GONE);
    	if(msg.what == 101){
    		if(activity.categories!=null && activity.categories.size()>0)
    		{
    			activity.categoryCount = activity.categories.size();
    			Log.e("notifyCategoryHandler", "CategoryList.size():" +activity.categoryCount);
				if (activity.categoryCount < 1) {
					activity.showEmptyState();
				} else {
					if (activity.categoryCount == 1) {
						activity.container = new WidgetShopContainer(activity);
						activity.setContentView(activity.container);
						Log.e("notifyCategoryHandler", "init onepage---");
						activity.initSingleCategory();
						// Only the single-category layout loads a page here, the one at index 0.
						activity.loadPage(0);

					} else {
						activity.tabContainer = new MyphoneTabContainer(activity);
						// With several categories the tab container becomes the content view
						// before initCategoryViews fills it.
						activity.setContentView(activity.tabContainer);
						Log.e("notifyCategoryHandler", "init page---");
						activity.initCategoryViews();
					}
				}
    		}else{
    			Log.v("WidgetShopActivity","ERR CategoryList..");
    			activity.showEmptyState();
    		}
    	}else if(msg.what == 100){
    		Log.v("WidgetShopActivity","NETWORK_ERR CategoryList..");
    		activity.showEmptyState();
    	}
		
    }
}
