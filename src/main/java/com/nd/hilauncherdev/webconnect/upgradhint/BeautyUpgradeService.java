/*
 * Runs as a daily repeating job. Each start that carries an intent first reschedules itself
 * through AlarmManager. A worker thread then fetches the upgrade list, stores it as hint type 5,
 * sends a widget refresh and a hint broadcast, and stops the service. The alarm's PendingIntent
 * targets this same service, so each run sets up the next one.
 */
package com.nd.hilauncherdev.webconnect.upgradhint;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.format.Time;
import android.util.Log;

import java.util.Date;

/**
 * 更新提示后台服务
 * 主题、百变秀、工具定时提醒检测服务
 */
public class BeautyUpgradeService extends Service implements Runnable {
	
	private static final int[] INTERVAL_HOURS = { 8, 12, 24, 48 };
	
	
	private void sendWidgetUpdate() {
		try {
			// Any failure while fetching or saving is printed and skips the widget refresh
			// broadcast, but run still sends the hint broadcast afterwards.
			UpgradeHintDao.saveHints(5 , UpgradeListBuilder.getUpgradeList(this));
			
			Intent widgetIntent = new Intent(
					"com.nd.android.pandahome.refresh_widgets_update_count");
			sendBroadcast(widgetIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 安排下次执行
	 * @return void
	 */
	private void scheduleNextRun() {
		// INTERVAL_HOURS[2] is 24, so this is 1000*60*60*24 = 86,400,000 ms, which fits in int
		// arithmetic.
		long intervalMillis = 1000 * 60 * 60 * INTERVAL_HOURS[2];
		Intent intent = new Intent();
		intent.setClass(this, BeautyUpgradeService.class);
		PendingIntent sender = PendingIntent.getService(this, 0, intent, 0);

		Time t = new Time();
		t.set(intervalMillis + System.currentTimeMillis());
		long triggerTime = t.toMillis(true);

		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		Log.v("com.nd.hilauncherdev",
				"Last Running time -> "
						+ new Date(System.currentTimeMillis()).toLocaleString());
		Log.v("com.nd.hilauncherdev",
				"Next Running time -> " + new Date(triggerTime).toLocaleString());

		// Cancelling first replaces any alarm already set for the same PendingIntent, so repeated
		// starts keep a single pending run.
		am.cancel(sender);
		am.set(AlarmManager.RTC_WAKEUP, triggerTime, sender);
	}
	

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i("com.nd.hilauncherdev", "BeautyUpgradeService onCreate");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.v("com.nd.hilauncherdev", "BeautyUpgradeService onDestroy");
	}
	
	@Override
	public int onStartCommand(Intent intent,
			int flags, int startId) {
		Log.e("com.nd.hilauncherdev", "BeautyUpgradeService onStartCommand");

		// A null intent skips both rescheduling and the worker thread.
		if (null == intent) {
			return super.onStartCommand(intent, flags, startId);
		} else {
			// 安排下次执行的时间
			scheduleNextRun();
			
			new Thread(this).start();
			return super.onStartCommand(intent, flags, startId);
		}
	}
	
	@Override
	public void run() {
		sendWidgetUpdate();
		
		Intent intent = new Intent("com.nd.android.smarthome.UPGRADE_THEME_HINT");
		// The extra is only added when at least one stored row has hint_state 1.
		if (UpgradeHintDao.hasPendingHints()) {
			intent.putExtra("hint", true);
		}
		sendBroadcast(intent);//主题、百变秀、工具开始检测广播

		this.stopSelf();
	}

	
}
