/*
 * Background service that counts mobile and Wi-Fi traffic, shows it in a notification and an
 * optional draggable floating window, and raises day and month limit dialogs. onStartCommand
 * reloads every setting from TrafficPrefs and either stops the refresh loop or starts it through
 * ServiceStartRunnable. The loop cycles RefreshRunnable, then DataRefreshTask on a background
 * thread, then ViewUpdateTask on the handler, which ends in updateTrafficDisplay. The helper
 * classes read and write this service's package-private fields directly, so window, touch and
 * warning state is shared among them.
 */
package com.nd.hilauncherdev.myphone.nettraffic.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.dialog.CustomDialog;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.myphone.nettraffic.activity.NetTrafficMain;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.FlowServiceHelper;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.MobileDataUtil;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.NetTrafficBroadcaster;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.TrafficPrefs;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.TrafficViewUtil;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.BackgroundExecutor;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.DateUtils2;
import com.nd.hilauncherdev.myphone.nettraffic.db.FlowConfig;
import com.nd.hilauncherdev.myphone.nettraffic.receiver.NetTrafficConnectivityChangeBroadcast;
import com.nd.hilauncherdev.myphone.nettraffic.receiver.NetTrafficSMSReceiver;

import java.util.Calendar;

/**
 * 流量后台统计服务
 */
public class NetTrafficBytesFloatService extends Service
{
		private final String logTag = "NetTrafficBytesFloatService";
		/**
		 * 参数
		 */
		private AlarmManager alarmManager;
		private PendingIntent alarmPendingIntent;
		/**
		 * Shared by startForeground, notify and cancel, so every call addresses the same
		 * notification.
		 */
		int notificationId = 9100;
		NotificationManager notificationManager;
		
		/**
		 * 流量悬浮窗
		 */
		WindowManager windowManager = null;
		/**
		 * One instance is reused for adding, dragging and re-laying out the window, so position
		 * changes carry over between calls.
		 */
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		View floatView;
		/**
		 * Raw point at ACTION_DOWN; compared with the latest raw point to tell a drag from a tap,
		 * then zeroed on ACTION_UP.
		 */
		float touchDownRawX;
		float touchDownRawY;
		float rawTouchX;
		float rawTouchY;
		/**
		 * Finger offset inside the view at ACTION_DOWN; subtracting it from the raw point gives
		 * the window's top-left corner.
		 */
		float touchOffsetX;
		float touchOffsetY;
		
		/**
		 * 标示是否在通知栏显示流量，默认不显示
		 */
		private boolean netListEnabled = false;
		
		/**
		 * 标示是否显示悬浮窗，默认不显示
		 */
		boolean flowWindowEnabled = false;
		
		/**
		 * 悬浮窗是否正在显示
		 */
		boolean windowShown = false;
		
		/**
		 * 悬浮窗是否固定不可动，默认为可动
		 */
		boolean fixFlowWindow = false;
		
		/**
		 * 流量悬浮窗ImageView 网络类型（3G 或者 wifi）
		 */
		ImageView netTypeImage;
		
		private TextView gprsUseText;

		private TextView wifiUseText;

		private TextView speedUseText;

		/**
		 * Value 2 shows the window only while FlowServiceHelper.isFlowWindowAllowed is true; any
		 * other value shows it whenever a network is connected.
		 */
		int windowDisplayMode = 1;
		/**
		 * While this is false, ViewUpdateTask does not repost refreshRunnable, so the loop ends
		 * after the current pass.
		 */
		boolean refreshEnabled = true;
		/**
		 * Set from isAnyNetworkConnected, so Wi-Fi also counts. False hides the window and
		 * stretches refreshInterval to five minutes.
		 */
		boolean mobileNetworkActive = true;
		Handler handler = new Handler();
		Runnable refreshRunnable = new RefreshRunnable(this);// 定时刷新流量数据
		private final int baseRefreshInterval = 2500;
		/**
		 * Delay between refresh passes, chosen by updateRefreshInterval; it is also the time base
		 * for the speed figures.
		 */
		int refreshInterval = 2500;
		/**
		 * -1 means there is no earlier sample, so the first pass shows no speed.
		 */
		private float lastMobileBytes = -1;//上一次的2G/3G总流量
		private float lastWifiBytes = -1;//上一次wifi总流量
		
		/**
		 * Today's mobile total at the last notification rebuild; the start value of -1 forces the
		 * first rebuild.
		 */
		float lastTotalBytes = -1; //上一次总共流量

		private boolean overAlarmEnabled = false;
		/**
		 * Scaled by 1024 in onStartCommand. An unset preference gives -1024, which turns off month
		 * checks and percentages.
		 */
		private float totalNetLimit = -1;
		private float leftAlarmThreshold = 0;
		private float limitAlarmThreshold = 0;
		/**
		 * Set once a dialog has been considered in this session; DataRefreshTask clears the day
		 * flag on a new day.
		 */
		public boolean dayWarningShown;
		public boolean monthWarningShown;

		public boolean notifyIconEnabled = false;
		String notifyTitle;
		private NetTrafficSMSReceiver smsReceiver = new NetTrafficSMSReceiver();
		private NetTrafficActionReceiver connectivityReceiver = new NetTrafficActionReceiver(this);


		// 监视流量
		@Override
		public void onCreate()
		{
			super.onCreate();
			alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

			notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

			floatView = (LayoutInflater.from(this)).inflate(R.layout.net_traffic_floating, null);
			gprsUseText = (TextView) floatView.findViewById(R.id.gprs_use);
			wifiUseText = (TextView) floatView.findViewById(R.id.wifi_use);
			speedUseText = (TextView) floatView.findViewById(R.id.speed_use);
			netTypeImage = (ImageView) floatView.findViewById(R.id.nettypeimg);

			// 定时刷新
			Intent refreshIntent = new Intent(this, NetTrafficConnectivityChangeBroadcast.class);
			refreshIntent.setAction("com.nd.hilauncherdev.myphone.nettraffic.alarm_nettraffic_save");
			// Fires NetTrafficConnectivityChangeBroadcast with the save action. The first trigger
			// is minute 58 of the current hour, and onDestroy cancels the same PendingIntent.
			alarmPendingIntent = PendingIntent.getBroadcast(this, 0, refreshIntent, PendingIntent.FLAG_IMMUTABLE);

			// 1 hour
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, getHourlyAlarmTime(), 3600000L, alarmPendingIntent);
			// 注册广播
			registerReceivers();
		}
		
		@Override
		public int onStartCommand(Intent intent,int flags,int startId){
			// A restart by the system can deliver a null intent; the previous notifyTitle is then
			// kept.
			if(intent != null){
				notifyTitle = intent.getStringExtra("notifyTitle");
			}
			notifyIconEnabled = TrafficPrefs.getInstance(NetTrafficBytesFloatService.this).getBoolean("notify_ico_win", false);
			mobileNetworkActive = MobileDataUtil.isAnyNetworkConnected(this.getBaseContext());
			//是否显示通知栏流量的状态
			netListEnabled = TrafficPrefs.getInstance(this.getBaseContext()).getBoolean("start_net_lis", false);
			fixFlowWindow = TrafficPrefs.getInstance(this.getBaseContext()).getBoolean("fix_flow_win", false);
			//是否悬浮窗显示流量
			flowWindowEnabled = TrafficPrefs.getInstance(this.getBaseContext()).getBoolean("start_flow_win", false);

			
			//超标提醒
			overAlarmEnabled = TrafficPrefs.getInstance(this.getBaseContext()).getBoolean("over_alarm", false);
			//设置的流量限制
			totalNetLimit = TrafficPrefs.getInstance(this.getBaseContext()).getFloat("total_net", -1);
			//换算成KB
			totalNetLimit = totalNetLimit * 1024;
			//流量剩余提醒阀值
			leftAlarmThreshold = TrafficPrefs.getInstance(this.getBaseContext()).getFloat("left_alarm", 5);
			//换算成KB
			leftAlarmThreshold = leftAlarmThreshold * 1024;

			// Same scaling as above: the default 10 becomes 10240, and the left_alarm default of 5
			// becomes 5120.
			limitAlarmThreshold = TrafficPrefs.getInstance(this.getBaseContext()).getFloat("limit_alarm", 10);
			limitAlarmThreshold = limitAlarmThreshold * 1024;

			windowDisplayMode = TrafficPrefs.getInstance(this.getBaseContext()).getInt("win_dis_mode", 1);
			
	        // Every start re-arms both warnings; the branch below sets them back to true when the
	        // traffic list is off.
	        dayWarningShown = false;
	        monthWarningShown = false;
			// Runs before the branch below can clear flowWindowEnabled, so it sees the stored
			// window setting.
			updateRefreshInterval();

			// 启动或关闭"系统栏"正在运行的程序
			if(notifyIconEnabled && Build.VERSION.SDK_INT < 18){
				// The foreground notification is used only below API 18; on newer versions any
				// earlier one is cancelled and foreground state is dropped.
				startForeground(notificationId,buildNotification());
			}else{
				notificationManager.cancel(notificationId);
				stopForeground(true);
			}
			
			// 关闭流量统计悬浮窗口
			if (!netListEnabled) {
				//悬浮窗及超标提醒设置为false,日/月提醒状态设置为true
				flowWindowEnabled = false;
				overAlarmEnabled = false;
				dayWarningShown = true;
				monthWarningShown = true;
				//先显示通知栏，再显示浮窗出来
				if(notifyIconEnabled){
					notificationManager.notify(notificationId,buildNotification());
				}
				// Stops the loop: refreshEnabled halts reposting, and removeCallbacks drops any
				// pass already queued.
				refreshEnabled = false;
				handler.removeCallbacks(refreshRunnable);
			} else {
				if(notifyIconEnabled){
					notificationManager.notify(notificationId, buildNotification());
				}
				refreshEnabled = true;
				// Loading app traffic and the first post of refreshRunnable happen off the main
				// thread in ServiceStartRunnable.
				BackgroundExecutor.execute(new ServiceStartRunnable(this));
			}

			//是否显示悬浮窗
			if (flowWindowEnabled) {
				if (!windowShown) {
					if(!mobileNetworkActive){
						removeFloatView();
					}else{
						if(MobileDataUtil.isWifiConnected(getBaseContext())){
							TrafficViewUtil.setNetworkIcon(speedUseText,true,1);
						}else{
							TrafficViewUtil.setNetworkIcon(speedUseText,true,0);
						}
						//在主界面打开时 才显示悬浮窗
						if(windowDisplayMode == 2){
							if(FlowServiceHelper.isFlowWindowAllowed(getBaseContext())){
								addFloatView();
							}else{
								removeFloatView();
							}
						}else{
							addFloatView();
						}
					}
				}
			} else if (windowShown) {
				removeFloatView();
			}
			return super.onStartCommand(intent, flags, startId);
		}
		

		@Override
		public IBinder onBind(Intent intent) {
			return null;
		}

		/**
		 * 显示悬浮窗
		 * 新功能 滑动悬浮窗
		 */
		final void addFloatView(){
			// windowShown keeps addView from running twice for one view, since ViewUpdateTask
			// calls this on every pass.
			if (!windowShown)
			{
				layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;// 系统提示类型,重要
				layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
				// Left-top gravity makes x and y absolute screen offsets, matching the top-left
				// corner saved in touchLastX and touchLastY.
				layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
				layoutParams.x = (int)TrafficPrefs.getInstance(this.getBaseContext()).getFloat("touchLastX",0f);
				// Restores the last dragged position; with none saved, the window starts at x 0
				// and 50 dp from the top.
				layoutParams.y = (int)TrafficPrefs.getInstance(this.getBaseContext()).getFloat("touchLastY",ScreenMetrics.dpToPx(this.getBaseContext(), 50.0f));
				layoutParams.width = -2;
				layoutParams.height = -2;
				layoutParams.format = 1;
				windowManager.addView(floatView, layoutParams);
				windowShown = true;
				floatView.setOnTouchListener(new FloatWindowTouchListener(this));
				netTypeImage.setOnClickListener(new FloatWindowClickListener(this));
			}
		}

		/**
		 * 移除流量悬浮窗
		 */
		final void removeFloatView(){
			try{
				if (windowShown){
					// The flag is cleared before removeView, so even if removal throws, the
					// service treats the window as gone; the exception is only printed.
					windowShown = false;
					windowManager.removeView(floatView);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}

		/**
		 * 拖动更新悬浮窗
		 */
		final void updateFloatViewPosition() {
			try{
				// Subtracting the grab offset keeps the touched point under the finger: a touch 20
				// px into the view at raw x 300 puts the window at x 280.
				layoutParams.x = (int)(rawTouchX - touchOffsetX);
				layoutParams.y = (int)(rawTouchY - touchOffsetY);
				windowManager.updateViewLayout(floatView, layoutParams);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		/**
		 * 当前小时第58分钟的时间
		 */
		private long getHourlyAlarmTime() 
		{
			// Only the minute changes, with seconds kept. At minute 10 this gives minute 58 of the
			// same hour; at minute 59 it gives a time a minute in the past.
			Calendar calendar = Calendar.getInstance();
			//设置在第58分钟执行
			calendar.set(Calendar.MINUTE, 58);
			long runTime = calendar.getTimeInMillis();
			return runTime;
		}

		/**
		 * 添加通知栏
		 */
		final Notification buildNotification(){
			String appName = this.getString(R.string.net_traffic_notify_title);
			Notification notification = new Notification(R.drawable.logo_mini,appName,System.currentTimeMillis());
			notification.flags |= Notification.FLAG_ONGOING_EVENT;
			Intent intent = new Intent(this,NetTrafficMain.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP );
			PendingIntent detailIntent = PendingIntent.getActivity(this,0,intent,PendingIntent.FLAG_IMMUTABLE);
			String tempMsg = getString(R.string.net_traffic_notify_service_close);
			int pecent2 = getPercentUsed();
			
			if(netListEnabled){
				String planDataLimitMsg = "";
				
				if(totalNetLimit > 0){
					// Remaining monthly allowance, shown as zero once use has reached or passed
					// the limit.
					float freeAmount = totalNetLimit - FlowConfig.mobileFlow.monthUsed;
					
					if(freeAmount <= 0){
						planDataLimitMsg = "," + getString(R.string.net_traffic_notify_month_last) + TrafficViewUtil.formatMegabytes(0.0f);
					}else{
						planDataLimitMsg = "," + getString(R.string.net_traffic_notify_month_last) + TrafficViewUtil.formatMegabytes(freeAmount);
					}
				}
				// Today's mobile use, plus the remaining allowance when a limit is set.
				tempMsg = getString(R.string.net_traffic_notify_today_hit) + TrafficViewUtil.formatTraffic(FlowConfig.mobileFlow.todayUsed) + planDataLimitMsg;
			}
			RemoteViews contentView = new RemoteViews(getPackageName(),R.layout.net_traffic_notification);
			contentView.setTextViewText(R.id.notification_mybattery_tip, getString(R.string.net_traffic_notify_hit));
			if(notifyTitle != null){
				contentView.setTextViewText(R.id.notification_mybattery_tip, notifyTitle);
			}
			contentView.setTextViewText(R.id.nettraffic_percentbar_desc, tempMsg);
			contentView.setImageViewBitmap(R.id.nettraffic_percentbar, createBarBitmap(this, pecent2));
            notification.icon = R.drawable.logo_mini;
    		notification.contentView = contentView;
    		notification.contentIntent = detailIntent;
    		return  notification;
		}

		/**
		 * 流量报警
		 */
		private void checkTrafficWarnings(){
			// Called from updateTrafficDisplay only on mobile data, and does nothing unless the
			// over-alarm preference is on.
			if(overAlarmEnabled){
				//日流量提醒
				float dayUsage = FlowConfig.mobileFlow.todayUsed - limitAlarmThreshold;
				// Shows only while use is 10 to 5120 above the day threshold. For example, a
				// threshold of 10240 and 10300 used today give 60.
				if(dayUsage > 10 && dayUsage < 1024 * 5 ){
					if(!dayWarningShown){
						// Set before the preference check, so later passes in this session skip
						// this even when the date key blocks the dialog.
						dayWarningShown = true;
						// warningDayKey holds the date of the last day dialog, which limits it to
						// once per date across restarts.
						boolean showDayWarning = !TrafficPrefs.getInstance(this.getBaseContext()).getString("warningDayKey", "").equals(DateUtils2.currentDate());
		                if(showDayWarning){
		                	TrafficPrefs.getInstance(this.getBaseContext()).putString("warningDayKey", DateUtils2.currentDate());
		    				CustomDialog dailogAlarm = ViewFactory.createDialogWithButtons(this.getBaseContext(), -1, this.getString(R.string.net_traffic_monitor_alert_title), //title
		    						this.getString(R.string.net_traffic_monitor_alert_day_hit), //message
		    						this.getString(R.string.net_traffic_monitor_alert_continue_btn), 	//mButton
		    						this.getString(R.string.net_traffic_monitor_alert_close_btn), 	//nButton
		    						new DayAlertDismissListener(this),new DayAlertDisableListener(this));
		    				// The system alert window type lets the dialog appear from the
		    				// service's context.
		    				dailogAlarm.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		    				dailogAlarm.show();
		                }
					}
				}
				//月流量提醒
				if(totalNetLimit >= 0){
					// An unset limit of -1024 never reaches here. The dialog shows when the
					// remainder is at most leftAlarmThreshold and above -1024: a limit of 102400
					// with 98000 used leaves 4400, which is under 5120.
					float monthlyUsage = totalNetLimit - FlowConfig.mobileFlow.monthUsed;
					if(monthlyUsage <= leftAlarmThreshold && monthlyUsage > -1024){
						if(!monthWarningShown){
							monthWarningShown = true;
							// warningMonthKey keeps the month dialog to once per month and is also
							// read by DataRefreshTask.
							boolean showMonthWarning = !TrafficPrefs.getInstance(this.getBaseContext()).getString("warningMonthKey", "").equals(DateUtils2.currentMonth());
			                if(showMonthWarning){
			    				TrafficPrefs.getInstance(this.getBaseContext()).putString("warningMonthKey", DateUtils2.currentMonth());
			    				CustomDialog dailogAlarm = ViewFactory.createDialogWithButtons(this.getBaseContext(), -1, this.getString(R.string.net_traffic_monitor_alert_title), //title
			    						this.getString(R.string.net_traffic_monitor_alert_month_hit), //message
			    						this.getString(R.string.net_traffic_monitor_alert_continue_btn), 	//mButton
			    						this.getString(R.string.net_traffic_monitor_alert_close_btn), 	//nButton
			    						new MonthAlertDismissListener(this),new MonthAlertDisableListener(this));
			    				dailogAlarm.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			    				dailogAlarm.show();
			                }
						}
					}
				}
			}
		}

		/**
		 * Share of the monthly limit used, clamped to 0..100. It is 0 when no limit is set and 100
		 * once the limit is reached; a limit of 102400 with 51200 used gives 50.
		 */
		final int getPercentUsed(){
			int pecent =  0;
			//设置了每月流量限制
			if(totalNetLimit > 0){
				//剩余流量
				float left = totalNetLimit - FlowConfig.mobileFlow.monthUsed;
				//空就全显示
				if(left <= 0){
					pecent =  100;
				}else{
					pecent = (int)(FlowConfig.mobileFlow.monthUsed / totalNetLimit * 100);
					if(pecent < 0){
						pecent = 0;
					}
					if(pecent > 100){
						pecent = 100;
					}
				}
			}
			return pecent;
		}
		
		/**
		 * Draws a 500 by 50 dp bar: the empty drawable across the full width, then the full
		 * drawable from the left over percentUsed of it, so 50 fills half.
		 */
		private static Bitmap createBarBitmap(Context context,float percentUsed){
	        final int width = ScreenMetrics.dpToPx(context,500);
	        final int height = ScreenMetrics.dpToPx(context,50);
	        Bitmap bitmap2 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	        Canvas canvas = new Canvas();
	        canvas.setBitmap(bitmap2);
	        Drawable bgDrawable =  context.getResources().getDrawable(R.drawable.net_traffic_bar_empty);
	        Drawable fullDrawable = context.getResources().getDrawable(R.drawable.net_traffic_bar_full);
	        int w =(int)(width * percentUsed/100f);
	        bgDrawable.setBounds(0,0,width,height);
	        bgDrawable.draw(canvas);
	        fullDrawable.setBounds(0,0,w,height);
	        fullDrawable.draw(canvas);
	        return bitmap2;
		}

		/**
		 * Five minutes with no network, 2500 ms while the floating window is enabled, otherwise 5
		 * s on mobile and 30 s on Wi-Fi.
		 */
		private void updateRefreshInterval(){
			if(!mobileNetworkActive){
				refreshInterval = 5*60*1000;
			}else if(flowWindowEnabled){
				refreshInterval = baseRefreshInterval;
			}else{
				refreshInterval = 5*1000;
				if(MobileDataUtil.isWifiConnected(getBaseContext())){
					refreshInterval = 30*1000;
				}
			}
		}

		/**
		 * 注册广播
		 */
		private void registerReceivers(){
			IntentFilter smsFlowFilter= new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
			// Highest priority, so this receiver gets incoming SMS broadcasts before
			// lower-priority receivers.
			smsFlowFilter.setPriority(Integer.MAX_VALUE);
			registerReceiver(smsReceiver, smsFlowFilter);
			IntentFilter filter = new IntentFilter("com.nd.hilauncherdev.myphone.view.towindow");
			filter.addAction("nd.panda.custom.widget.interactive");  
			filter.addAction("nd.panda.custom.widget.noninteractive");  
			registerReceiver(connectivityReceiver, filter);
		}

		/**
		 * 反注册广播
		 */
		private void unregisterReceivers(){
			// Both receivers registered in onCreate must be released here, or the context leaks
			// them.
			unregisterReceiver(smsReceiver);
			unregisterReceiver(connectivityReceiver);
		}

		/**
		 * 数据刷新
		 */
		public void updateTrafficDisplay(){

			// Reset on every pass, so the label stays 0B unless a valid speed is computed below.
			speedUseText.setText("0B");
			boolean networkActive = MobileDataUtil.isAnyNetworkConnected(this.getBaseContext());

			if(networkActive){//连接可用
				if(MobileDataUtil.isWifiConnected(this.getBaseContext())){//wifi连接
					// A speed needs an earlier positive sample below today's total; a lower total,
					// as after a day change, leaves 0B.
					if(lastWifiBytes > 0 && lastWifiBytes < FlowConfig.wifiFlow.todayUsed){//wifi流量有效
						float speed = FlowConfig.wifiFlow.todayUsed - lastWifiBytes;
						// Bytes gained divided by the interval in seconds: 5000 more over 2500 ms
						// gives 2000 per second.
						float speedWifi = speed / (refreshInterval * 0.001f);
						String speedStr = TrafficViewUtil.formatTraffic(speedWifi);
						speedUseText.setText(speedStr+"/S");
					}
					TrafficViewUtil.setNetworkIcon(speedUseText, true,1);
					lastWifiBytes = FlowConfig.wifiFlow.todayUsed;
				}else{//手机基站数据
					if(lastMobileBytes > 0 && lastMobileBytes < FlowConfig.mobileFlow.todayUsed){//gprs流量有效
						float speed = FlowConfig.mobileFlow.todayUsed - lastMobileBytes;
						float speedGprs = speed / (refreshInterval * 0.001f);
						String speedStr = TrafficViewUtil.formatTraffic(speedGprs);
						speedUseText.setText(speedStr+"/S");
					}
					TrafficViewUtil.setNetworkIcon(speedUseText, true,0);
					lastMobileBytes = FlowConfig.mobileFlow.todayUsed;
					// 检测流量超标
					checkTrafficWarnings();
					
				}
			}

			// 更新流量界面
			gprsUseText.setText(TrafficViewUtil.formatTraffic(FlowConfig.mobileFlow.todayUsed) +" / "+ TrafficViewUtil.formatTraffic(FlowConfig.mobileFlow.monthUsed));
			wifiUseText.setText(TrafficViewUtil.formatTraffic(FlowConfig.wifiFlow.todayUsed) +" / "+ TrafficViewUtil.formatTraffic(FlowConfig.wifiFlow.monthUsed));
			// 发送广播
			NetTrafficBroadcaster.sendUpdateBroadcast(this.getBaseContext(), DateUtils2.currentDate(), getPercentUsed(), FlowConfig.mobileFlow.todayUsed, FlowConfig.wifiFlow.todayUsed, false);
		}

		/**
		 * 销毁必须是取消悬浮窗，否则悬浮窗不消失
		 */
		@Override
		public void onDestroy(){
            Log.d(logTag, "onDestroy");
            // Removed first so no new refresh pass starts while the service shuts down.
            handler.removeCallbacks(refreshRunnable);
            
            if (alarmManager != null && alarmPendingIntent != null) { 
            	alarmManager.cancel(alarmPendingIntent);
            }
            
	        //取消悬浮窗
            if(windowShown){
            	removeFloatView();
	        }
            notificationManager.cancel(notificationId);
	        //停止为后台运行
	        stopForeground(true);
	        unregisterReceivers();
		    super.onDestroy();
		}
}
