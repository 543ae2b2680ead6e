/*
 * Retry button listener for the first category slot. It marks a load in progress and swaps the
 * retry view for the loading view. It then either reloads the category list or reloads the first
 * page.
 */
package com.nd.hilauncherdev.widget.shop.view;

import android.util.Log;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.TelephoneUtil;

class WidgetShopRetryListener implements View.OnClickListener {
    final WidgetShopActivity activity;

    WidgetShopRetryListener(WidgetShopActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
    	Log.e("retry", "retry btn onclick...  category_num==" + activity.categoryCount);
    	
    	activity.loadingMore = true;
		activity.loadingViews[0].setVisibility(View.VISIBLE);
		activity.retryViews[0].setVisibility(View.GONE);
		
		
        // If no categories are known yet, a new DataLoadThread fetches the list again, or the
        // empty state is shown right away when no network is available.
        if (activity.categoryCount == 0) {
        	if(!TelephoneUtil.isNetworkAvailable(activity)){
        		activity.showEmptyState();
        	}else{
        		new DataLoadThread(activity).start();
        	}
        } else {
            // Once categories exist, only page 0 is reloaded, whichever category the user was on.
            activity.loadPage(0);
        }
    }
}
