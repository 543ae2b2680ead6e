/*
 * Background step of the refresh loop. It reloads today's flow data through FlowConfig. On a day
 * change it re-queries the mobile and Wi-Fi totals and re-arms the day warning, and the month
 * warning if the month changed too. It then posts ViewUpdateTask to the service's handler.
 */
package com.nd.hilauncherdev.myphone.nettraffic.service;

import com.nd.hilauncherdev.myphone.nettraffic.citydata.DateUtils2;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.TrafficPrefs;
import com.nd.hilauncherdev.myphone.nettraffic.db.FlowConfig;

/**
 * 重新获取流量数据
 *
 */
class DataRefreshTask implements Runnable {
	
	final RefreshRunnable refreshRunnable;
	
	DataRefreshTask(RefreshRunnable refreshRunnable) {
		this.refreshRunnable = refreshRunnable;
	}
	
	@Override
	public void run() {
		//查询本地DB
		FlowConfig.getInstance(refreshRunnable.service.getBaseContext()).refresh(DateUtils2.currentDate());
		
		// A lastDate that differs from today after the refresh marks a new day, so notifyTitle is
		// cleared and the cached totals are replaced.
		if(!DateUtils2.currentDate().equals(FlowConfig.mobileFlow.lastDate)){
			refreshRunnable.service.notifyTitle = null;
			// 0为手机流量，1为wifi流量
            FlowConfig.mobileFlow = FlowConfig.getInstance(refreshRunnable.service.getBaseContext()).query(0,
            		DateUtils2.currentDate(), DateUtils2.currentMonth());
            FlowConfig.wifiFlow = FlowConfig.getInstance(refreshRunnable.service.getBaseContext()).query(1,
            		DateUtils2.currentDate(), DateUtils2.currentMonth());
			refreshRunnable.service.dayWarningShown = false;
			String warningMonthKey = TrafficPrefs.getInstance(refreshRunnable.service.getBaseContext()).getString("warningMonthKey", "");
			// The month flag is re-armed only when the month saved by the last month dialog
			// differs, so one dialog per month is kept.
			if(!DateUtils2.currentMonth().equals(warningMonthKey)){
				refreshRunnable.service.monthWarningShown = false;
		    }
         }
		refreshRunnable.service.handler.post(new ViewUpdateTask(this));
	}
}
