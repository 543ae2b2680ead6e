/*
 * Shows the current weather, a four-day forecast and today's almanac text for the saved city, and
 * animates the screen in and out. Loading starts when onResume posts MSG_LOAD_DEFAULT to
 * WeatherHandler, which calls loadWeather and then loadHuangli. loadWeather fills weatherData from
 * WeatherRepository and asks WeatherController for a network update, and updateViews draws the
 * result. WeatherController later reports status and new data through the same handler, and
 * WeatherRefreshReceiver redraws on broadcasts while the screen is resumed. finish only plays exit
 * animations; WeatherAnimationListener and WeatherFinishRunnable later call superFinish to
 * actually close the screen.
 */
package com.nd.weather.widget.UI.weather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.calendar.config.ConfigHelper;
import com.nd.calendar.net.client.NetUtils;
import com.nd.calendar.sync.CalendarDbManager;
import com.nd.calendar.sync.WeatherRepository;
import com.nd.calendar.util.AppInstallChecker;
import com.nd.calendar.util.LunarCalendar;
import com.nd.calendar.util.WallpaperHelper;
import com.nd.calendar.weather.WeatherController;
import com.nd.weather.blur.BlurLayer;
import com.nd.android.pandahome.hd.R;
import com.nd.weather.widget.UI.UIBaseAty;
import com.nd.weather.widget.UI.WeatherUiHelper;
import com.nd.weather.widget.WidgetManager;
import com.weather.info.DayInfo;
import com.weather.info.DeviceInfo;
import com.weather.info.ForecastData;
import com.weather.info.IconInfo;
import com.weather.info.Session;
import com.weather.info.WeatherCondition;
import com.weather.info.WeatherInfo;
import com.weather.info.WeatherQuery;

import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class UIWeatherFragment2Aty extends UIBaseAty implements View.OnClickListener {
	static final int MSG_LOAD_DEFAULT = 0;
	static final int MSG_UPDATE_STATUS = 1;
	static final int MSG_UPDATE_VIEW = 2;
	static final int MSG_FORCE_ANNOT = 6;
	private final int modeOne = 0x1;
	private final int modeTwo = 0x2;
	private final int modeFour = 0x4;
	private final int modeZero = 0x0;
	private final int modeSix = 0x6;
	WidgetManager weatherSettings;
	TextView lunarDateText;
	TextView yiText;
	TextView jiText;
	private View weatherLayout;
	private View menuLayout;
	private View nowIconView;
	ViewGroup daysLayout;
	private TextView publishDateText;
	private TextView cityText;
	private TextView nowTempText;
	private TextView todayWeatherText;
	private TextView todayTempText;
	private TextView humText;
	private TextView windText;
	/**
	 * Per-day views for four forecast slots. animateDays(true) fills them from the days layout,
	 * and updateDayForecasts writes to them by the same index.
	 */
	private View[] dayIconViews = new View[4];
	private TextView[] dayWeekTexts = new TextView[4];
	private TextView[] dayTempTexts = new TextView[4];
	WeatherController updateManager;
	ConfigHelper prefs;
	WeatherRepository weatherService = null;
	CalendarDbManager almanac = null;
	/**
	 * Query object for the displayed city. It is created on the first loadWeather call and reused
	 * afterwards, and WeatherHandler compares incoming results against its city id.
	 */
	WeatherQuery weatherData = null;
	private boolean delayRefresh = false;
	private boolean exiting = false;
	/**
	 * Set from the "refresh" extra in onNewIntent; loadWeather clears it once it forces a reload.
	 */
	boolean refreshRequested = false;
	BlurLayer bkLayer;
	/**
	 * True only when no wallpaper is available and the SDK is below 14. In that case the
	 * background is a drawable picked from the current weather.
	 */
	private boolean legacyTheme = false;
	/**
	 * Background drawable used in the legacy theme; it is passed to the city screen as the
	 * "weather_bk" extra.
	 */
	private int bkResId = R.drawable.wip_bk_5;
	Handler mHandler = new WeatherHandler(this);
	private BroadcastReceiver refreshReceiver = new WeatherRefreshReceiver(this);
	
	/**
	 * Time zone offset and day of month recorded at the last forced reload. They are static, so
	 * they persist across instances of this screen. lastDay starts at 0 and getDate returns 1 to
	 * 31, so the first loadWeather call in a process always reloads.
	 */
	static int lastTimeZoneOffset = TimeZone.getDefault().getRawOffset();
	static int lastDay;

	public UIWeatherFragment2Aty() {
	}

	// Reloads the weather when a refresh was asked for, the data is stale, or the time zone or day changed.
	void loadWeather() {
		boolean loaded = false;
		if (weatherData == null) {
			weatherData = new WeatherQuery(5);
		}
		boolean callforce = refreshRequested;
		if (callforce || needsRefresh()) {
			callforce = true;
		}
		int timeZone = TimeZone.getDefault().getRawOffset();
		// A change in the raw time zone offset or in the day of month also forces a reload. For
		// example, lastDay 14 with today 15 sets callforce to true even when the cached data is
		// fresh.
		callforce |= !((timeZone == lastTimeZoneOffset)
				&& (new Date(System.currentTimeMillis()).getDate() == lastDay));
		if (callforce) {
			refreshRequested = false;
			// The new offset and day are recorded before loading, so the next call reloads only on
			// a further change.
			lastTimeZoneOffset = TimeZone.getDefault().getRawOffset();
			lastDay = new Date().getDate();
			try {
				int cityId = weatherSettings.getSavedCityId();
				// The repository may answer for a different city than the saved id; the returned
				// id is then passed to loadCity. On a failed load the query gets a fresh
				// WeatherInfo.
				loaded = weatherService.loadWeather(cityId, weatherData);
				if (loaded) {
					int cid = weatherData.getCityId();
					if (cid != cityId)
						weatherSettings.loadCity(cid, false);
				} else
					weatherData.setWeatherInfo(new WeatherInfo());
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A network update is requested only when local data loaded and a network is
			// available; its results arrive later through mHandler. The views are redrawn from
			// local data right away in either case.
			if (loaded && NetUtils.isNetworkAvailable(this)) {
				updateManager.requestWeather(weatherData);
			}
			updateViews();
		}
	}

	/**
	 * Shows today's solar and lunar dates and the two almanac lines, each after its label string.
	 * The almanac client is fetched on first use. A nonzero result from queryDay blanks both
	 * lines, so only the labels appear.
	 */
	void loadHuangli() {
		Session today = LunarCalendar.today();
		lunarDateText.setText(LunarCalendar.getSolarText(today) + "      " + LunarCalendar.getLunarText(today));
		if (almanac == null) {
			almanac = dataStore.getApiClient();
		}
		DeviceInfo almanacInfo = new DeviceInfo();
		if (almanac.queryDay(today, almanacInfo) != 0) {
			almanacInfo.setPrimary("");
			almanacInfo.setSecondary("");
		}
		StringBuilder builder = new StringBuilder(getString(R.string.weather_yi_text));
		builder.append(almanacInfo.getPrimary());
		yiText.setText(builder.toString());
		builder = new StringBuilder(getString(R.string.weather_ji_text));
		builder.append(almanacInfo.getSecondary());
		jiText.setText(builder.toString());
	}

	/**
	 * Asks the repository whether the cached data for the current city and update time is stale.
	 * Any exception, such as a null weatherData, leaves the result true, which forces a reload.
	 */
	final boolean needsRefresh() {
		boolean ret = true;
		try {
			WeatherQuery queryItem = weatherData;
			ret = weatherService.isStale(queryItem.getCityId(), queryItem.getUpdateTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Draws the status line, current conditions, icon and day rows from weatherData. An empty code
	 * shows placeholders and the add-city hint. An exception while filling the texts only replaces
	 * the status line with an error string; the icon and day rows are still updated afterwards.
	 */
	final void updateViews() {
		updateStatusText();
		try {
			if (!TextUtils.isEmpty(weatherData.getCode())) {
				cityText.setText(weatherData.getCityName());
				nowTempText.setText(weatherData.getTempText());
				WeatherCondition nowForecast = weatherData.getNowInfo();
				String nowIconName = nowForecast.getIconName();
				todayWeatherText.setText(nowIconName);
				String text = nowForecast.getExtra();
				text = nowForecast.getHumidity();
				if (!TextUtils.isEmpty(text)) {
					String nowInfo = text;
					// Humidity gets a percent sign only if it lacks one: "65" becomes "65%", and
					// "65%" stays as it is.
					if (!nowInfo.endsWith("%"))
						nowInfo += "%";
					humText.setText(getString(R.string.weather_hum_text) + "：" + nowInfo);
				} else
					humText.setText(R.string.weather_hum_text);
				text = nowForecast.getWind();
				if (!TextUtils.isEmpty(text)) {
					windText.setText(getString(R.string.weather_wind_text) + "：" + text);
				} else
					windText.setText(R.string.weather_wind_text);
				final ForecastData forecastData = weatherData.getForecast();
				DayInfo todayForecast = forecastData.getToday();
				if (todayForecast != null) {
					if (TextUtils.isEmpty(todayForecast.tempText))
						todayTempText.setText("");
					else
						todayTempText.setText(todayForecast.tempText + "\u2103");
				}
				// Shows a toast when today's entry is missing or the forecast reports itself
				// incomplete.
				if (todayForecast == null || !forecastData.isComplete()) {
					Toast.makeText(this, R.string.weather_no_today_info, Toast.LENGTH_SHORT).show();
				}
			} else {
				String noneInfo = getString(R.string.weather_none_info);
				nowTempText.setText("N/A");
				humText.setText(R.string.weather_hum_text);
				windText.setText(R.string.weather_wind_text);
				todayTempText.setText("");
				publishDateText.setText(R.string.weather_wait_update_text);
				cityText.setText(R.string.weather_add_city_hint);
				todayWeatherText.setText(noneInfo);
			}
		} catch (Exception e) {
			publishDateText.setText(R.string.weather_update_error_now);
		}
		// The icon falls back to wip_na when there is no city code or the lookup throws. In the
		// legacy theme, the background is chosen from the same icon code, condition code and day
		// flag.
		int nowIconResId = R.drawable.wip_na;
		if (!TextUtils.isEmpty(weatherData.getCode())) {
			try {
				WeatherCondition nowForecast = weatherData.getNowInfo();
				String nowIconName = nowForecast.getIconName();
				boolean isDay = weatherData.isDay();
				int nowIconCode = WeatherRepository.getIconCode(nowIconName);
				nowIconResId = WeatherRepository.getIconRes(nowIconCode, nowForecast.code, isDay);
				if (legacyTheme) {
					bkResId = WeatherRepository.getBackgroundRes(nowIconCode, nowForecast.code, isDay);
					bkLayer.setBackgroundResource(bkResId);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		nowIconView.setBackgroundResource(nowIconResId);
		updateDayForecasts();
	}

	/**
	 * The status line is chosen in this order: no city code, then updating, then the query's
	 * message when hasError is true, otherwise the update-error string.
	 */
	final void updateStatusText() {
		if (TextUtils.isEmpty(weatherData.getCode()))
			publishDateText.setText(R.string.weather_wait_update_text);
		else if (weatherData.isUpdating())
			publishDateText.setText(R.string.weather_updating_text);
		else if (weatherData.hasError())
			publishDateText.setText(weatherData.getMessage());
		else
			publishDateText.setText(R.string.weather_update_error);
	}

	/**
	 * Fills the four day rows from getDays(). Row 0 uses the divider color and the other rows use
	 * color -1, which is opaque white. If the list has fewer than four days, get throws and the
	 * catch ends the loop, so earlier rows keep their new values.
	 */
	private void updateDayForecasts() {
		try {
			ForecastData forecastData = weatherData.getForecast();
			if (forecastData != null) {
				ArrayList<DayInfo> dayForecasts = forecastData.getDays();
				if (dayForecasts != null) {
					int grayColor = getResources().getColor(R.color.weather_divide_line);
					String noneInfo = getString(R.string.weather_none_info);
					for (int i = 0; i < 4; i++) {
						DayInfo t = dayForecasts.get(i);
						dayWeekTexts[i].setText(t.weekText);
						int color = -1;
						if (i == 0)
							color = grayColor;
						dayWeekTexts[i].setTextColor(color);
						dayTempTexts[i].setTextColor(color);
						int iconHot = R.drawable.wip_na;
						String name = "";
						int code = -1;
						IconInfo iconInfo = t.icon;
						if (iconInfo != null) {
							code = iconInfo.dayCode;
							name = iconInfo.iconName;
						}
						// A day without icon info uses an empty name and code -1 for the lookup,
						// and isDay is always passed as false.
						int iconCode = WeatherRepository.getIconCode(name);
						iconHot = WeatherRepository.getIconRes(iconCode, code, false);
						dayIconViews[i].setBackgroundResource(iconHot);
						// An empty temperature, or one containing the none-info text, shows that
						// text alone. Any other value gets a Celsius sign, for example "25"
						// becomes "25℃".
						if (TextUtils.isEmpty(t.tempText) || t.tempText.contains(noneInfo))
							dayTempTexts[i].setText(R.string.weather_none_info);
						else
							dayTempTexts[i].setText(t.tempText + "\u2103");
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts a staggered slide on each child of the days layout. Child i waits (count - i) * 50
	 * ms, so four children get delays of 200, 150, 100 and 50 ms. On entry it also fades in each
	 * group's icon, week and temperature views and stores them in the per-day arrays, counting
	 * only ViewGroup children. On exit the listener goes on the last child's animation, which
	 * leads to the real close.
	 */
	private void animateDays(boolean isStart) {
		daysLayout = (ViewGroup) findViewById(R.id.wea_days_layout);
		int count = daysLayout.getChildCount();
		Animation t = null;
		int idx = 0;
		int animId = isStart ? R.anim.weather_days_left_in_anim : R.anim.weather_days_right_out_anim;
		for (int i = 0; i < count; i++) {
			long delay = (long) ((count - i) * 50);
			View v = daysLayout.getChildAt(i);
			t = AnimationUtils.loadAnimation(this, animId);
			t.setStartOffset(delay);
			v.startAnimation(t);
			if (isStart && (v instanceof ViewGroup)) {
				AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
				aa.setInterpolator(this, android.R.interpolator.accelerate_quint);
				aa.setStartOffset(delay);
				aa.setDuration(400);
				View temp = v.findViewById(R.id.wea_days_ico_view);
				if (temp != null) {
					dayIconViews[idx] = temp;
					temp.setAnimation(aa);
				}
				temp = v.findViewById(R.id.tv_wea_days_week);
				if (temp != null) {
					dayWeekTexts[idx] = (TextView) temp;
					temp.setAnimation(aa);
				}
				temp = v.findViewById(R.id.tv_wea_days_temp);
				if (temp != null) {
					dayTempTexts[idx] = (TextView) temp;
					temp.setAnimation(aa);
				}
				idx++;
			}
		}
		if (!isStart && t != null)
			t.setAnimationListener(new WeatherAnimationListener(this));
	}

	/**
	 * Closes the activity directly, bypassing the animated finish override; WeatherFinishRunnable
	 * calls it.
	 */
	void superFinish() {
		super.finish();
	}

	@Override
	public void finish() {
		// The exiting flag turns repeated calls into no-ops while the exit animations run. The
		// screen stays open until WeatherAnimationListener's delayed superFinish runs.
		if (!exiting) {
			exiting = true;
			Animation t = AnimationUtils.loadAnimation(this, R.anim.weather_right_out_anim);
			menuLayout.startAnimation(t);
			weatherLayout.startAnimation(t);
			animateDays(false);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.wea_city_hot) {
			Intent intent = new Intent(this, UICityMgr2Activity.class);
			if (!AppInstallChecker.canStartActivity(this, intent)) {
				// The update worker is stopped before the city screen opens, and in the legacy
				// theme the current background id is handed over.
				updateManager.stopWorker();
				if (legacyTheme) {
					intent.putExtra("weather_bk", bkResId);
				}
				startActivity(intent);
			}
		} else if (id == R.id.wea_refresh_icon) {
			WeatherController wts = updateManager;
			// A manual refresh needs a city code. Offline it shows the network tip, and during a
			// running update it shows a toast. Otherwise it marks the query pending, shows the
			// updating text and queues the query on the controller.
			if (weatherData != null && !TextUtils.isEmpty(weatherData.getCode())) {
				if (NetUtils.getActiveNetwork(this) == null) {
					WeatherUiHelper.showNetworkTip(this);
				} else if (weatherData.isUpdating()) {
					Toast.makeText(this, R.string.weather_updating_tip, Toast.LENGTH_SHORT).show();
				} else {
					weatherData.setNeedsUpdate(true);
					publishDateText.setText(R.string.weather_updating_text);
					weatherData.setPending(true);
					wts.queueWeather(weatherData);
				}
			}
		} else if (id == R.id.wea_about_icon || id == R.id.wea_yiji_layout) {
			// When the settings supply a launch intent, it is started and this screen closes at
			// once through super.finish, with no exit animation. A failed start is ignored and the
			// screen stays open. Without an intent, the about screen opens.
			Intent intent = weatherSettings.createLaunchIntent();
			if (intent != null) {
				try {
					startActivity(intent);
					super.finish();
				} catch (Exception e) {
				}
			} else {
				startActivity(new Intent(this, UIAboutActivity.class));
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Bitmap wallpaper;
		Context ctx = getApplicationContext();
		wallpaper = WallpaperHelper.loadWallpaper(this);
		if (wallpaper == null) {
			// Without a wallpaper, SDK below 14 uses the legacy theme and later SDKs use the
			// normal theme. With a wallpaper, no theme is set here and the bitmap goes to bkLayer.
			if (Build.VERSION.SDK_INT < 14) {
				legacyTheme = true;
				setTheme(R.style.WeatherSDKAppTheme2);
			} else
				setTheme(R.style.WeatherSDKAppTheme);
		}
		super.onCreate(savedInstanceState);
		weatherSettings = WidgetManager.getInstance(ctx);
		weatherService = dataStore.getWeatherRepository();
		prefs = ConfigHelper.getInstance(ctx);
		updateManager = WeatherController.getInstance(this);
		updateManager.setHandler(mHandler);
		updateManager.markUpdate();
		updateManager.resetRetry();
		updateManager.markRefresh();
		WeatherUiHelper.applyTheme(this);
		setContentView(R.layout.weather_main2);
		menuLayout = findViewById(R.id.wea_menu_layout);
		weatherLayout = findViewById(R.id.wea_weather_layout);
		nowIconView = findViewById(R.id.wea_now_ico_view);
		publishDateText = (TextView) findViewById(R.id.tv_publish_date);
		lunarDateText = (TextView) findViewById(R.id.tv_nongli_date);
		yiText = (TextView) findViewById(R.id.tv_yi_text);
		jiText = (TextView) findViewById(R.id.tv_ji_text);
		cityText = (TextView) findViewById(R.id.tv_wea_city);
		nowTempText = (TextView) findViewById(R.id.tv_wea_now_temp);
		todayWeatherText = (TextView) findViewById(R.id.tv_wea_today_weainfo);
		todayTempText = (TextView) findViewById(R.id.tv_wea_today_temp);
		humText = (TextView) findViewById(R.id.tv_wea_hum_info);
		windText = (TextView) findViewById(R.id.tv_wea_wind_info);
		findViewById(R.id.wea_city_hot).setOnClickListener(this);
		findViewById(R.id.wea_refresh_icon).setOnClickListener(this);
		findViewById(R.id.wea_about_icon).setOnClickListener(this);
		findViewById(R.id.wea_yiji_layout).setOnClickListener(this);
		// This must run before any updateViews call, because it fills the per-day view arrays.
		animateDays(true);
		Animation t = AnimationUtils.loadAnimation(this, R.anim.weather_left_in_alpha_anim);
		menuLayout.startAnimation(t);
		t = AnimationUtils.loadAnimation(this, R.anim.weather_alpha_in_anim);
		View cv;
		Animation weatherAnimation = AnimationUtils.loadAnimation(this, R.anim.weather_left_in_anim);
		weatherLayout.setAnimation(weatherAnimation);
		cv = findViewById(R.id.wea_weather_info_layout);
		ViewGroup vg = (ViewGroup) cv;
		int c = vg.getChildCount();
		// Every child of the info layout fades in except the icon background frame.
		for (int i = 0; i < c; i++) {
			View temp = vg.getChildAt(i);
			if (temp.getId() != R.id.wea_ico_bk_frame) {
				temp.startAnimation(t);
			}
		}
		nowIconView.startAnimation(t);
		bkLayer = (BlurLayer) findViewById(R.id.weather_main_bk);
		if (wallpaper != null)
			bkLayer.setBitmap(wallpaper);
		else {
			bkLayer.reset();
			if (legacyTheme) {
				bkResId = R.drawable.wip_bk_5;
				bkLayer.setBackgroundResource(bkResId);
			}
		}
		// The update check thread starts only when isPadCalendarVersion1 is false and getCityIndex
		// is negative. It writes prefs off the UI thread and reports through mHandler.
		if (!WidgetManager.isPadCalendarVersion1(this)) {
			if (WeatherUiHelper.getCityIndex(this) < 0) {
				Thread checkThread = new UpdateCheckThread(this);
				checkThread.start();
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// The "refresh" extra read here takes effect in the loadWeather call that onResume
		// triggers next. A null intent or a missing extra clears the request.
		super.onNewIntent(intent);
		if (intent != null)
			refreshRequested = intent.getBooleanExtra("refresh", false);
		else
			refreshRequested = false;
	}

	@Override
	protected void onPause() {
		// Any exception from unregistering is ignored. Registering in onResume and removing here
		// limits broadcasts to the resumed screen.
		super.onPause();
		try {
			unregisterReceiver(refreshReceiver);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onResume() {
		// Each resume reloads through the handler, so loading runs after onResume returns.
		// loadWeather still skips the reload unless a refresh was requested or data, zone or day
		// changed.
		super.onResume();
		if (delayRefresh) {
			mHandler.sendEmptyMessageDelayed(MSG_LOAD_DEFAULT, 50);
		} else
			mHandler.sendEmptyMessage(MSG_LOAD_DEFAULT);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.calendar.action.REFRESH_VIEW");
		intentFilter.addAction("com.calendar.action.REFRESH_HUANGLI");
		registerReceiver(refreshReceiver, intentFilter);
	}
}
