/*
 * Applies the background loaders' results on the handler's thread, keyed by message code. Code 1
 * comes from LoadDataRunnable, 2 from LoadBatteryInfoRunnable, 3 from LoadAvailableTimeRunnable
 * and 4 from LoadAvailableListRunnable. Each case reads activity fields that the sender filled in
 * before sending.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class MyBatteryHandler extends Handler
{
	final MyBatteryActivity activity;
	
	MyBatteryHandler(MyBatteryActivity activity)
	{
		this.activity = activity;
	}
	
	public void handleMessage(Message msg)
	{
		switch (msg.what) {
        	case 1:
	    		// dataLoader was built by LoadDataRunnable; attaching it and then showing the list
	    		// replaces the progress view.
	    		activity.timeListView.setAdapter(activity.dataLoader);
	    		activity.timeView.setVisibility(View.GONE);
	    		activity.timeListView.setVisibility(View.VISIBLE);        		
	    		break;
			case 2:
				// If either list failed to load, nothing is rebuilt, the progress view stays shown
				// and the footer items stay as they were.
				if(activity.batteryHistoryList == null || activity.chargeHistoryList == null)
				{
					break;
				}
				
				activity.dataLoader = new BatteryDetailAdapter(
						activity.context,
						activity.batteryHistoryList);
				activity.timeListView.setAdapter(activity.dataLoader);

				activity.batteryInfoModel = new BatteryListAdapter(
						activity.context,
						activity.chargeHistoryList);
				activity.detailListView
						.setAdapter(activity.batteryInfoModel);
				// 隐藏进度条
				activity.timeView.setVisibility(View.GONE);

				// 隐藏刷新动画
				activity.portectFooterView
						.setItemEnabled(0, true);
				activity.portectFooterView
						.setItemEnabled(1, true);
				break;
        	case 3:
	    		// 隐藏页面
				activity.infoPage.setVisibility(View.GONE);
				activity.infoAdapter.setPatterns(activity.cachedItems);
				activity.infoAdapter
						.notifyDataSetChanged();
				// 隐藏刷新动画
				activity.infoFooter.setItemEnabled(0, true);
	    		
	    		break;
        	case 4:
	    		activity.manageAdapter.setItems(activity.pendingItems);
				activity.manageAdapter
						.notifyDataSetChanged();

				// An empty rule list shows managePage instead of hiding it; pendingItems must be
				// non-null here.
				if (activity.pendingItems.size() == 0)
				{
					activity.managePage.setVisibility(View.VISIBLE);
				}
				else
				{
					activity.managePage.setVisibility(View.GONE);
				}					
				// 隐藏刷新动画
				activity.manageFooter.setItemEnabled(0, true);
				break;
			default:
				break;
		}
	}
}
