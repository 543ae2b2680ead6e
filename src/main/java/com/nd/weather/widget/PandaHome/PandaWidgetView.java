/*
 * Hosts a weather widget and drives its refresh cycle. Attaching calls onLoad, which registers the
 * broadcast receivers and the city content observer and then calls updateAppWidget.
 * updateAppWidget starts a RefreshThread, or asks a running one to run again; the thread fills the
 * shared weatherData and posts to PandaWidgetHandler, which paints the child views. Every receiver
 * reports through handleRefresh with a numeric refresh type. Detaching interrupts the thread and
 * unregisters everything.
 */
package com.nd.weather.widget.PandaHome;

import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.weather.info.WeatherQuery;
import com.nd.analytics.NdAnalytics;
import com.nd.calendar.net.client.NetUtils;
import com.nd.calendar.config.ApiConfig;
import com.nd.calendar.provider.WeatherContract;
import com.nd.calendar.sync.StatisticsReporter;
import com.nd.calendar.sync.WeatherRepository;
import com.nd.android.pandahome.hd.R;
import com.nd.weather.widget.WidgetManager;
import com.nd.weather.widget.WidgetRefreshBroadcaster;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PandaWidgetView extends FrameLayout implements View.OnClickListener {

	final static String TAG = PandaWidgetView.class.getSimpleName();
	
	View pandaLayout = null;

	protected Resources resources;

	/**
	 * -2 marks "no observer registered". unregisterCityObserver resets it so the next
	 * registerCityObserver call for any real id goes ahead.
	 */
	private int cityId = -2;

	/**
	 * Set by onLoad and cleared on detach, so onAttachedToWindow runs onLoad once per attach.
	 */
	private boolean attached = false;
	
	/**
	 * Cleared by unregisterReceivers, so the next onLoad registers again.
	 */
	private boolean receiversRegistered=false;

	protected int styleId = 0;

	protected int widgetId;

	protected boolean reloadFlag = false;
	
	protected Context mContext;

	/**
	 * The no-argument Handler binds to the constructing thread's looper, so messages posted from
	 * RefreshThread run on that thread.
	 */
	protected Handler mHandler = new PandaWidgetHandler(this);

	private ContentObserver cityObserver = null;

	private RefreshThread refreshThread = null;

	WeatherRepository dataSource = null;

	WidgetManager widgetManager = null;

	View weatherArea;
	View weatherIconView;
	TextView nowTempView;
	TextView dayTempView;
	TextView cityView;
	TextView unitView;
	View cityIconView;
	TextView weatherInfoView;

	float widthScale=0.55f;
	float heightScale=0.60f;
	

	WeatherQuery weatherData = null;

	public PandaWidgetView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Log.d(TAG, "PandaWidgetView");
		mContext = context;
		this.widgetId = -1;
		this.resources = context.getResources();
		widthScale = resources.getDimension(R.dimen.widget_width_scale);
	    heightScale = resources.getDimension(R.dimen.widget_height_scale);
	    
	}
	
	/**
	 * ScreenReceiver passes ref_action 8 to handleRefresh, which stores reload_param in reloadFlag
	 * and reruns onLoad. The flag lets stopped packages receive the broadcast.
	 */
	public static void requreWidgetReload(Context mContext,boolean value){
		Intent i =new Intent("com.nd.weather.hd.appwidget.refresh");		
        i.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        i.putExtra("ref_action", 8);
        i.putExtra("reload_param", value);
        mContext.sendBroadcast(i);
	}
	
	public static boolean updateWidgets(Context context,int widgetId)
	{		
		WidgetRefreshBroadcaster.sendRefreshBroadcast(context,widgetId);		
		return true;
	}

	 
	private final BroadcastReceiver timeReceiver = new ScreenReceiver(this);


	private final BroadcastReceiver mediaReceiver = new GestureListener(this);


	/**
	 * unregisterReceiver throws for a receiver that is not registered, and the media and weather
	 * receivers are registered only in some cases, so each call's failure is swallowed.
	 */
	private void unregisterReceivers() {
		try {
			mContext.unregisterReceiver(this.timeReceiver);
			mContext.unregisterReceiver(this.mediaReceiver);
		} catch (Exception e) {

		}

		try {
			mContext.unregisterReceiver(this.weatherUpdateReceiver);
		} catch (Exception e) {

		}

		unregisterCityObserver();
		cityObserver = null;
		
		receiversRegistered = false;
	}

	private void unregisterCityObserver() {
		if (cityObserver != null) {

			try {

				mContext.getContentResolver().unregisterContentObserver(
						cityObserver);

			} catch (Exception e) {

			}
			cityId = -2;
		}
	}
	
	/**
	 * Synchronized on the view because it is reached both from handler messages and from
	 * handleRefresh.
	 */
	final synchronized void updateAppWidget(Context context, int refType) {
		Log.d(TAG, "updateAppWidget: " + refType);
		this.mHandler.sendEmptyMessage(PandaWidgetHandler.REF_ACTION_SLEEP);

		// A time tick only refreshes when the weather data asks for it
		boolean updated = (refType != 2);
		// weatherData stays null until a RefreshThread has run, so a time tick (type 2) before
		// then starts nothing.
		if (!updated && weatherData != null) {
			synchronized (weatherData) {
				updated = weatherData.needsRefresh();
			}
		}

		if (updated) {
			// A Thread can be started only once, so a finished thread is replaced. A running one
			// is asked for one more pass instead of a second thread being started.
			if (refreshThread == null || !refreshThread.isAlive()) {
				refreshThread = new RefreshThread(this, context);
			}
			if (refreshThread != null) {
				if (!refreshThread.isAlive()){
					refreshThread.start();
				}else{
					refreshThread.requestRefresh();
				}
			}
		}

	}

	final void registerCityObserver(int cityId) {
		// A repeated id is ignored, so repeated calls from RefreshThread and the receivers do not
		// stack registrations.
		if (this.cityId == cityId) {
			return;
		}
		unregisterCityObserver();
		if (cityObserver == null) {
			cityObserver = new CityObserver(this, mHandler);
		}
		try {
			Uri uri;
			// Ids of zero or below observe the whole default URI; positive ids observe that row.
			// Descendant notifications are enabled in both cases.
			if (cityId <= 0) {
				uri = WeatherContract.defaultUri;
			} else {
				uri = ContentUris.withAppendedId(
						WeatherContract.defaultUri,
						cityId);
			}
			mContext.getContentResolver().registerContentObserver(uri, true,
					cityObserver);
			// The id is stored only after registration succeeds, so a failed registration is
			// retried on the next call with that id.
			this.cityId = cityId;
		} catch (Exception ignored) {

		}
	}

	/**
	 * Routes by refresh type: -1 is dropped, 8 reloads through onLoad, and 2 (time tick) or 50
	 * (screen on/load) first force a city refresh and the daily report. Every type except -1 and 8
	 * then reaches updateAppWidget.
	 */
	final void handleRefresh(Context context, Intent intent, int refType) {
		try {
			if (refType == -1) {
				return;
			}
			Log.d(TAG, "widget refTpye= " + refType);
			if (refType == 8) {
				reloadFlag = intent.getBooleanExtra("reload_param", false);
				onLoad(widgetId);
				return;
			}
			if ((refType == 2)
					|| (refType == 50)) {
				widgetManager.forceCityRefresh();
				
				/**
				 * 每天统计一次
				 */
				Context mContext = this.mContext;
				String mpackageName = "WidgetDesk_Panda";
				SharedPreferences prf = mContext.getSharedPreferences(
						"calendarWidgetSkin", Context.MODE_PRIVATE);
				String key = "statistics_" + mpackageName;
				Date dt = new Date(System.currentTimeMillis());
				String skinSapLastTime = prf.getString(key, "");
				dt.setYear(dt.getYear() - 1900);
				DateFormat objFormat = new SimpleDateFormat("yyyy-MM-dd");
				String currDate = objFormat.format(dt);
				// The saved string is only compared for equality with today's formatted value. The
				// report therefore goes out at most once per calendar day, only when the network
				// is up, and the date is saved before reporting.
				if (!skinSapLastTime.equals(currDate)) {
					if (NetUtils.isNetworkAvailable(mContext)) {
						prf.edit().putString(key, currDate).commit();
						// The API key is set once per process, guarded by a static flag.
						if (!ApiConfig.initialized) {
							ApiConfig.setApiKey(mContext.getString(R.string.flurry_id));
			        	  	ApiConfig.initialized = true;
						}
						StatisticsReporter.getInstance(mContext,ApiConfig.getApiKey() ).reportFunction(mpackageName);
					}
				}
				
			}
			updateAppWidget(context, refType);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onAttachedToWindow() {
		if (!this.attached) {
			// onLoad runs before super so receivers and the refresh are set up as the view
			// attaches.
			onLoad(this.widgetId);
		}
		super.onAttachedToWindow();
	}

	@Override
	public void onClick(View v) {
		// Only the weather area has this listener set; clicks from any other view do nothing.
		if (v == weatherArea) {
			widgetManager.startWeatherActivity();
			// Each analytics call has its own try, so a failure in one does not skip the other.
			try
			{
				StatisticsReporter.getInstance(mContext, ApiConfig.getApiKey() ).reportWidgetDesk("widget_panda_city");
			}catch(Exception e){
				e.printStackTrace();
			}
			Log.d(TAG, "WIDGET_WEATHER_CLICK");
			try
			{
				NdAnalytics.onEvent(mContext, 8008002, "");
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	}

	public void onDestory(int widgetId) {
		this.widgetId = widgetId;
		widgetManager.setCityState(styleId, widgetId,
				false);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The loop checks isInterrupted before each pass, so a pass already running still finishes
		// and posts its update.
		if (refreshThread != null) {
			refreshThread.interrupt();
		}
		unregisterReceivers();

		attached = false;
		try
		{
			NdAnalytics.onEvent(mContext, 8008005, "");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.pandaLayout = findViewById(R.id.panda_widget_3x3);
		this.weatherArea = findViewById(R.id.widget_area_weather);
		this.weatherArea.setOnClickListener(this);
		this.weatherIconView = findViewById(R.id.weather_widget_icon);
		this.nowTempView = (TextView)findViewById(R.id.weather_widget_now_temp);
		this.dayTempView = (TextView)findViewById(R.id.weather_widget_day_temp);
		this.cityView = (TextView)findViewById(R.id.weather_widget_city);
		this.unitView  = (TextView)findViewById(R.id.weather_widget_unit);
		this.cityIconView  = findViewById(R.id.weather_widget_city_icon);
		this.weatherInfoView  = (TextView)findViewById(R.id.weather_widget_weainfo);
	}

	public void onLoad(int widgetId) {
		
		this.widgetId = widgetId;
		
		Log.d(TAG, "onLoad");
		this.attached = true;

		if (widgetManager == null) {
			widgetManager = WidgetManager.getInstance(mContext);
		}
		try {			
			Context tempContext = null;
			// The reload flag is consumed once. tempContext stays null on this path, so noData is
			// true below.
			if (reloadFlag) {
				reloadFlag = false;
				unregisterReceivers();
				widgetManager.resetPadCalendarContext();
			} else {
				tempContext = widgetManager.getPadCalendarContext();
				// Receivers are dropped before being registered again so a repeated onLoad does
				// not register them twice.
				unregisterReceivers();
			}
			
						
			 boolean noData = tempContext == null;
			 boolean isWidgetSupportVersion = widgetManager.isVersionSupported();
			 if (!receiversRegistered){
				 receiversRegistered=true;
				 IntentFilter refFilter = new IntentFilter(
							"com.nd.weather.hd.appwidget.refresh");
					// Without data or version support, the time receiver hears only the widget
					// refresh action.
					if (noData || isWidgetSupportVersion) {
						refFilter.addAction(Intent.ACTION_TIME_TICK);
						refFilter.addAction(Intent.ACTION_SCREEN_ON);
						refFilter.addAction(Intent.ACTION_SCREEN_OFF);
						refFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
						refFilter.addAction(Intent.ACTION_DATE_CHANGED);
						refFilter.addAction(Intent.ACTION_TIME_CHANGED);
						refFilter.setPriority(20);
					}
					mContext.registerReceiver(this.timeReceiver, refFilter);
					if (noData || isWidgetSupportVersion) {
						IntentFilter mediaFilter = new IntentFilter();
						mediaFilter.addAction("android.intent.action.MEDIA_MOUNTED");
						mediaFilter.addAction("android.intent.action.MEDIA_UNMOUNTED");
						// Media mount broadcasts carry a file URI, and a filter with no data
						// scheme would not match them.
						mediaFilter.addDataScheme("file");
						mContext.registerReceiver(this.mediaReceiver, mediaFilter);
					}
					if (isWidgetSupportVersion) {
						IntentFilter weatherUpdateFilter = new IntentFilter(
								"com.calendar.hd.action.UPDATE_WEATHER");
						weatherUpdateFilter
								.addAction("com.calendar.hd.appwidget.refresh");
						mContext.registerReceiver(weatherUpdateReceiver,
								weatherUpdateFilter);

						registerCityObserver(WidgetManager.getInstance(mContext).getSavedCityId());
					}
			 }
			if (tempContext != null) {
				if (widgetManager.isVersionSupported()) {
					widgetManager.setCityState(styleId, widgetId, true);
					updateAppWidget(mContext, 50);
				}
				this.mHandler.sendEmptyMessage(PandaWidgetHandler.READ_CALENDAR);
			} else {
				// With no calendar context the refresh is still run with type 50.
				updateAppWidget(mContext, 50);
			}
			this.setClickable(true);
			requestFocusFromTouch();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	private BroadcastReceiver weatherUpdateReceiver = new WeatherUpdateReceiver(this);

	
	
   @Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
	   super.onSizeChanged(w, h, oldw, oldh);
	   // Posting moves the rescale out of the layout pass that reported the new size.
	   this.mHandler.sendEmptyMessage(PandaWidgetHandler.REF_ACTION_ONSIZECHANGED);
	}

}
