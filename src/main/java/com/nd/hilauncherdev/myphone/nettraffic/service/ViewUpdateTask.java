/*
 * Runs on the service's handler after DataRefreshTask. It re-checks connectivity and display mode
 * to add or remove the floating window, then reapplies its layout. It rebuilds the notification
 * when today's mobile total changed and, while refreshing is enabled, schedules the next
 * refreshRunnable after refreshInterval. Finally it redraws the traffic text.
 */
package com.nd.hilauncherdev.myphone.nettraffic.service;

import com.nd.hilauncherdev.myphone.nettraffic.citydata.FlowServiceHelper;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.MobileDataUtil;
import com.nd.hilauncherdev.myphone.nettraffic.db.FlowConfig;

/**
 * 更新视图(下一次如有UI操作，请通过Hander提交到UI线程操作)
 *
 */
class ViewUpdateTask implements Runnable {
	
	final DataRefreshTask dataTask;
	ViewUpdateTask(DataRefreshTask dataTask) {
		this.dataTask = dataTask;
	}
	@Override
	public void run() {
		//是否显示悬浮窗
		if(dataTask.refreshRunnable.service.flowWindowEnabled){
			dataTask.refreshRunnable.service.mobileNetworkActive = MobileDataUtil.isAnyNetworkConnected(dataTask.refreshRunnable.service.getBaseContext());
			if(!dataTask.refreshRunnable.service.mobileNetworkActive){
				dataTask.refreshRunnable.service.removeFloatView();
			}else{
				//在主界面打开时 才显示悬浮窗
				if(dataTask.refreshRunnable.service.windowDisplayMode == 2){
					if(FlowServiceHelper.isFlowWindowAllowed(dataTask.refreshRunnable.service.getBaseContext())){
						dataTask.refreshRunnable.service.addFloatView();
					}else{
						dataTask.refreshRunnable.service.removeFloatView();
					}
				}else{
					dataTask.refreshRunnable.service.addFloatView();
				}
			}
		}
		// Pushes the shared layoutParams to the window manager; done only while windowShown, since
		// the view must be attached.
		if(dataTask.refreshRunnable.service.windowShown){
			dataTask.refreshRunnable.service.windowManager.updateViewLayout(dataTask.refreshRunnable.service.floatView, dataTask.refreshRunnable.service.layoutParams);
		}
		//更新标题栏记数
		if(dataTask.refreshRunnable.service.refreshEnabled){
			// lastTotalBytes starts at -1, so the first pass always rebuilds the notification;
			// after that, only a change in today's mobile total does.
			if(dataTask.refreshRunnable.service.lastTotalBytes != FlowConfig.mobileFlow.todayUsed){
				dataTask.refreshRunnable.service.lastTotalBytes = FlowConfig.mobileFlow.todayUsed;
				if(dataTask.refreshRunnable.service.notifyIconEnabled){
					dataTask.refreshRunnable.service.notificationManager.notify(dataTask.refreshRunnable.service.notificationId,dataTask.refreshRunnable.service.buildNotification());
				}
			}
			// This repost is what keeps the loop going; skipping it ends refreshing until
			// ServiceStartRunnable runs again.
			dataTask.refreshRunnable.service.handler.postDelayed(dataTask.refreshRunnable.service.refreshRunnable, dataTask.refreshRunnable.service.refreshInterval);
		}
		dataTask.refreshRunnable.service.updateTrafficDisplay();
	}
}
