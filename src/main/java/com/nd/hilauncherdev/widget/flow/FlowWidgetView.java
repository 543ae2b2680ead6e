/*
 * Shows today's date on a FlowBarView along with wifi and GPRS data amounts. Each constructor
 * schedules a repeating daily alarm that broadcasts dayChangeAction. While the view is attached,
 * DateChangeReceiver and TrafficUpdateReceiver listen for that action and for trafficUpdateAction,
 * and they write straight into the package-visible views and lastProgress. onFinishInflate binds
 * the children before it applies the theme color, and attaching also joins the theme registry and
 * sends TO_WINDOW_ACTION.
 */
package com.nd.hilauncherdev.widget.flow;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.ColorUtil;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.helper.ThemeChangeListener;
import com.nd.hilauncherdev.theme.helper.ThemeChangeRegistry;

import java.text.DecimalFormat;
import java.util.Calendar;

public class FlowWidgetView extends LinearLayout implements View.OnLongClickListener, ThemeChangeListener{
	public static String TO_WINDOW_ACTION = "com.nd.hilauncherdev.myphone.view.towindow";
	
	Context context;
	private TextView dateView, titleView, summaryView;
	TextView wifiTrafficView, gprsTrafficView;
	FlowBarView  progressBar;
	/**
	 * Field initializers run top to bottom, so these strings must stay above the filters built
	 * from them.
	 */
	String dayChangeAction = "com.nd.android.pandahome.date.change";
	String trafficUpdateAction = "nd.pandahome.request.nettraffic.update";
	private IntentFilter dateFilter = new IntentFilter(dayChangeAction);
	private IntentFilter trafficFilter = new IntentFilter(trafficUpdateAction);
	/**
	 * Last bar percent shown; TrafficUpdateReceiver compares against it so the animation is not
	 * restarted needlessly.
	 */
	int lastProgress = 0;
	/**
	 * onThemeChanged skips recoloring while this is -1.
	 */
	private int themeTextColor = -1;
	private View.OnClickListener clickListener = new FlowClickListener(this);
	
	public FlowWidgetView(Context context) {
		super(context);
		this.context = context;
		// 注册Alarm按天广播
		scheduleMidnightAlarm();
	}

	public FlowWidgetView(Context context, AttributeSet set) {
		super(context, set);
		this.context = context;
		// 注册Alarm按天广播
		scheduleMidnightAlarm();
	}

	/**
	 * Input is in KB. Below 0.1 it is shown as whole bytes (0.05 → 51B). Above 900 it becomes M,
	 * and above 900 M it becomes G (2,000,000 → 1.91G). Otherwise it gets two decimals in KB
	 * (12.3456 → 12.35KB).
	 */
	public static String formatFlow(double f){
		String unit = "KB";
		if(f<0.1){
			f = f * 1024;
			DecimalFormat df = new DecimalFormat("0");
			String result = String.valueOf(df.format(f));
			return result + "B";
		}
		if(f > 900){
			f = f / 1024.0;
			unit = "M";
			if(f > 900){
				f = f / 1024.0;
				unit = "G";
			}
		}
		DecimalFormat df = new DecimalFormat("0.00");
		String result = String.valueOf(df.format(f));
		
		return result + unit;
	}
	
	private String twoDigits(int n){
		// Pads single-digit values with a leading zero, e.g. 7 → 07.
		return (n>=10)?(""+n):("0"+n);
	}
	
	private void initViews(){
		dateView = (TextView)findViewById(R.id.flow_widget_date);
		titleView = (TextView)findViewById(R.id.flow_widget_title);
		summaryView = (TextView)findViewById(R.id.flow_widget_summary);
		wifiTrafficView = (TextView)findViewById(R.id.flow_widget_wifi_traffic);
		gprsTrafficView = (TextView)findViewById(R.id.flow_widget_gprs_traffic);
		progressBar = (FlowBarView)findViewById(R.id.flow_widget_progress);
		progressBar.setText(getDateText());
		// Placeholder amounts until the first traffic broadcast arrives.
		wifiTrafficView.setText("0.00KB");
		gprsTrafficView.setText("0.00KB");
		setOnClickListener(clickListener);
	}
	
	// 每天24:00发送日期变更广播
	private void scheduleMidnightAlarm(){
		Calendar now = Calendar.getInstance();
        long delay;
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH);
        int date = now.get(Calendar.DATE);
        Calendar c = Calendar.getInstance();
        // Hour 24 on a lenient Calendar rolls over to 00:00 of the next day, so delay is the time
        // left until midnight. At 22:30 it is about 5,400,000 ms, and the alarm then repeats every
        // 86,400,000 ms.
        c.set(year, month, date, 24, 0, 0);
        delay = c.getTimeInMillis() - now.getTimeInMillis();
        Intent intent = new Intent();
        intent.setAction(dayChangeAction);	
        // The same action, request code and flags give a matching PendingIntent, so scheduling
        // again replaces the earlier alarm instead of adding a second one.
        PendingIntent pIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
		((AlarmManager)context.getSystemService(Context.ALARM_SERVICE)).setRepeating(AlarmManager.RTC_WAKEUP, now.getTimeInMillis()+delay, 24*3600*1000L, pIntent); 	
	}
	
	final String getDateText(){
		Time t = new Time();
		t.setToNow();
		// Time.month is zero-based, so one is added; March 5 gives 03/05.
		int month = t.month+1;
		int day = t.monthDay;
		return ""+twoDigits(month)+"/"+twoDigits(day);
	}
	
	@Override
	public void onThemeChanged() {
		// 设置主题色
		this.themeTextColor = ColorUtil.parseColor(ThemeManager.getThemeText("panda_widget_text_color"));
		if(themeTextColor != -1){
			progressBar.setBarColor(themeTextColor);
			dateView.setTextColor(themeTextColor);
			titleView.setTextColor(themeTextColor);
			summaryView.setTextColor(themeTextColor);
			wifiTrafficView.setTextColor(themeTextColor);
			gprsTrafficView.setTextColor(themeTextColor);
		}
	}

	
	private BroadcastReceiver dateReceiver = new DateChangeReceiver(this);

	private BroadcastReceiver trafficReceiver = new TrafficUpdateReceiver(this);
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// 注册Alarm按天广播
		context.registerReceiver(dateReceiver, dateFilter);
		// 注册流量广播
		context.registerReceiver(trafficReceiver, trafficFilter);
		ThemeChangeRegistry.getInstance().addListener(this);
		// Broadcast on every attach, after both receivers are registered.
		Intent it = new Intent(TO_WINDOW_ACTION);
		context.sendBroadcast(it);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// 取消注册
		context.unregisterReceiver(dateReceiver);
		// unregisterReceiver throws if the receiver is not registered, so attach and detach must
		// stay paired.
		context.unregisterReceiver(trafficReceiver);
		ThemeChangeRegistry.getInstance().removeListener(this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
		// The theme colors need the views bound by initViews, so this order must stay.
		onThemeChanged();
	}

	@Override
	public boolean onLongClick(View v) {
		return false;
	}
	
}
