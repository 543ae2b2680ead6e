/*
 * Started service that runs one update round and then stops itself. Each onStart re-arms an alarm
 * that starts the service again 18 hours later, records the detection time, queues
 * PeriodicUpdateCheck in the background and asks LauncherSoftUpgradeHelper for the lock app hint.
 * It then calls stopSelf(); the background check keeps using the service as its context after
 * that.
 */
package com.nd.hilauncherdev.webconnect.versionupdate;

import com.nd.android.pandahome.hd.R;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.format.Time;
import android.util.Log;

import com.nd.hilauncherdev.kitset.config.ConfigPreferences;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.launcher.LauncherSoftUpgradeHelper;

/**
 * 软件升级服务
 */
public class SoftUpdateService extends Service {
	
    @Override
    public void onCreate() {
    	super.onCreate();
    }
    
    @Override
    public void onStart(Intent intent, int startId) {
    	super.onStart(intent, startId);

		Intent i = new Intent();
		i.setClass(this, SoftUpdateService.class);
		// The same explicit intent, request code 0 and flags give an equal PendingIntent each
		// time, so AlarmManager replaces the earlier alarm rather than adding another.
		PendingIntent pi = PendingIntent.getService(this, 0, i, 0);

		Time t = new Time();
		// 1000*60*60*18 = 64,800,000 ms, which is 18 hours and well within int range.
		t.set(System.currentTimeMillis() + 1000 * 60 * 60 * 18);
		long triggerTime = t.toMillis(true);

		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		am.set(AlarmManager.RTC_WAKEUP, triggerTime, pi);
    	
		ConfigPreferences.getInstance().setLastUpgradeDetectTime(System.currentTimeMillis());
		ThreadUtils.executeInBackground(new PeriodicUpdateCheck(this));

        LauncherSoftUpgradeHelper.getInstance(this).showUpgradeHint(
                "com.nd.android.pandalock",
                this.getString(R.string.lock_soft_name),
                R.string.lock_soft_upgrade_title,
                R.string.lock_soft_upgrade_content);
        
        this.stopSelf();
    }
    
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
    @Override
    public void onDestroy() {
    	Log.i("SoftUpdateService", "stopSelf");
    	super.onDestroy();
    }
    
    final boolean shouldCheckUpdate() {
        long firstLaunchTime = ConfigPreferences.getInstance().getFirstLaunchTime();

		// True only when more than 3*24*60*60*1000 = 259,200,000 ms (three days) have passed since
		// first launch.
		return 3 * 24 * 60 * 60 * 1000 < System.currentTimeMillis() - firstLaunchTime;
    }
}
