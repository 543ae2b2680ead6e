/*
 * Sits between the UI and the stored weather. loadWeather fills a WeatherQuery from the store,
 * while refreshWeather fetches the city's JSON through ApiClient, writes the sections it finds
 * back through the store and reloads the query. The static helpers map weather text to a type
 * index, which selects entries in the parallel icon and background arrays.
 */
package com.nd.calendar.sync;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.pandahome.hd.R;
import com.nd.calendar.net.client.ApiClient;
import com.nd.calendar.util.AppInstallChecker;
import com.nd.calendar.util.JsonUtil;
import com.nd.calendar.weather2.SqlDatabase;
import com.nd.calendar.weather2.WeatherStore;
import com.weather.info.WeatherInfo;
import com.weather.info.WeatherQuery;

import org.json.JSONObject;

import java.util.Date;

/**
 * 界面所用的天气数据：从天气表读出某城市的天气，向服务器取新的天气写回天气表，并把天气文字对到图标和背景
 */
public final class WeatherRepository {

	/**
	 * 实时天气过了这么久就要重新取
	 */
	static final long STALE_MILLIS = 60 * 60 * 1000L;

	/**
	 * Indexes line up with DAY_ICONS, NIGHT_ICONS and BACKGROUNDS. Groups are tried in order and
	 * the first word found wins, so reordering changes results.
	 */
	private static final String[][] WEATHER_TYPES = {
			{ "晴" }, { "多云" }, { "阴" }, { "阵雨" }, { "雷" }, { "雨夹雪" }, { "小雨" }, { "中雨" },
			{ "大雨", "暴雨" }, { "阵雪" }, { "小雪", "中雪" }, { "大雪", "暴雪" }, { "雾", "霾" }, { "冻雨" },
			{ "沙", "尘" }, { "风暴", "台风" } };

	/**
	 * Night icons differ only where a night drawable exists; the other entries repeat the day
	 * drawable.
	 */
	private static final int[] DAY_ICONS = { R.drawable.wip_sunny, R.drawable.wip_cloudy, R.drawable.wip_overcast,
			R.drawable.wip_showers, R.drawable.wip_thunderstorm, R.drawable.wip_sleet, R.drawable.wip_lightrain,
			R.drawable.wip_rain, R.drawable.wip_heavy_rain, R.drawable.wip_chance_of_snow, R.drawable.wip_snow,
			R.drawable.wip_heavy_snow, R.drawable.wip_fog, R.drawable.wip_icy, R.drawable.wip_dust, R.drawable.wip_storm };

	private static final int[] NIGHT_ICONS = { R.drawable.wip_sunny_n, R.drawable.wip_cloudy_n, R.drawable.wip_overcast,
			R.drawable.wip_showers_n, R.drawable.wip_thunderstorm, R.drawable.wip_sleet, R.drawable.wip_lightrain,
			R.drawable.wip_rain, R.drawable.wip_heavy_rain, R.drawable.wip_chance_of_snow_n, R.drawable.wip_snow,
			R.drawable.wip_heavy_snow, R.drawable.wip_fog_n, R.drawable.wip_icy, R.drawable.wip_dust, R.drawable.wip_storm };

	/**
	 * One background per type; a night request never reads this array.
	 */
	private static final int[] BACKGROUNDS = { R.drawable.wip_bk_1, R.drawable.wip_bk_2, R.drawable.wip_bk_2,
			R.drawable.wip_bk_3, R.drawable.wip_bk_3, R.drawable.wip_bk_4, R.drawable.wip_bk_3, R.drawable.wip_bk_3,
			R.drawable.wip_bk_3, R.drawable.wip_bk_4, R.drawable.wip_bk_4, R.drawable.wip_bk_4, R.drawable.wip_bk_2,
			R.drawable.wip_bk_4, R.drawable.wip_bk_2, R.drawable.wip_bk_3 };

	private final Context context;

	private final com.nd.calendar.weather2.WeatherRepository store;

	private final ApiClient client;

	public WeatherRepository(Context context, SqlDatabase database) {
		this.context = context;
		this.store = WeatherStore.getInstance(context, database);
		this.client = new ApiClient(context);
	}

	/**
	 * 已保存的城市个数
	 */
	public int getCount() {
		return store.getCount(context);
	}

	/**
	 * 读入城市cityId(没有时为排在最前的城市)的天气到query
	 */
	public boolean loadWeather(int cityId, WeatherQuery query) {
		WeatherInfo info = new WeatherInfo();
		if (!store.loadWeatherInfo(context, cityId, info))
			return false;
		query.setWeatherInfo(info);
		return true;
	}

	/**
	 * 显示的数据(更新于updateTime)已旧：天气表里有更新的数据，或数据已超过一小时
	 */
	public boolean isStale(int cityId, String updateTime) {
		// Any mismatch or missing value between the shown time and the stored refresh time counts
		// as stale before age is checked.
		String stored = store.getRefTime(context, String.valueOf(cityId), 2);
		if (TextUtils.isEmpty(updateTime) || TextUtils.isEmpty(stored) || !stored.equals(updateTime))
			return true;
		Date time = AppInstallChecker.parseTime(stored);
		// A stored time that cannot be parsed counts as stale. Example: a time stored 90 minutes
		// ago exceeds the 60-minute limit.
		return time == null || System.currentTimeMillis() - time.getTime() > STALE_MILLIS;
	}

	/**
	 * 向服务器取query所示城市的天气，写进天气表后重新读入query；取不到时为false
	 */
	public boolean refreshWeather(WeatherQuery query) {
		String code = query.getCode();
		// Without a city code, nothing is fetched.
		if (TextUtils.isEmpty(code))
			return false;
		StringBuffer response = new StringBuffer();
		if (!client.fetchWeather(code, response))
			return false;
		try {
			JSONObject object = JsonUtil.parse(response.toString());
			String now = AppInstallChecker.currentTime();
			// Every section is stamped with the response's time, or with the current time when the
			// response carries none.
			String time = object.optString("time", now);
			WeatherInfo info = new WeatherInfo();
			info.id = query.getCityId();
			// Only sections present in the response are set on info; absent ones are left unset.
			if (object.has("now")) {
				info.setNowWeatherJson(object.getJSONObject("now").toString());
				info.setNowRefTime(time);
			}
			if (object.has("forecast")) {
				info.setWeatherJson(object.getJSONObject("forecast").toString());
				info.setSaveTime(time);
			}
			if (object.has("sun")) {
				info.setSunJson(object.getJSONObject("sun").toString());
				info.setSunTime(time);
			}
			if (object.has("pm")) {
				info.setPmJson(object.getJSONObject("pm").toString());
				info.setPmTime(time);
			}
			if (!store.updateWeatherFields(context, info))
				return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		// Reloading gives the query the stored values, not only what this response carried.
		return loadWeather(query.getCityId(), query);
	}

	/**
	 * 天气文字对应的天气类型(0晴，1多云，2阴，3阵雨，...)，认不出时为-1
	 */
	public static int getIconCode(String weatherText) {
		if (TextUtils.isEmpty(weatherText))
			return -1;
		// Example: 雷阵雨 contains 阵雨, which is type 3, before 雷 is tried, so it maps to 3.
		for (int type = 0; type < WEATHER_TYPES.length; type++) {
			for (String word : WEATHER_TYPES[type]) {
				if (weatherText.contains(word))
					return type;
			}
		}
		// Text that matches no listed word falls back to type 11, the 大雪 group, on any 雪, or to
		// type 7, 中雨, on any 雨.
		if (weatherText.contains("雪"))
			return 11;
		if (weatherText.contains("雨"))
			return 7;
		return -1;
	}

	private static int typeOf(int type, int code) {
		// A recognised type wins; otherwise the server's code is used if it is in range. Example:
		// type -1 with code 3 gives 3, and both out of range give -1.
		if (type >= 0 && type < DAY_ICONS.length)
			return type;
		if (code >= 0 && code < DAY_ICONS.length)
			return code;
		return -1;
	}

	/**
	 * 天气图标；type认不出时用服务器的天气代码code
	 */
	public static int getIconRes(int type, int code, boolean isDay) {
		int t = typeOf(type, code);
		// -1 selects the not-available icon.
		if (t < 0)
			return R.drawable.wip_na;
		return isDay ? DAY_ICONS[t] : NIGHT_ICONS[t];
	}

	public static int getBackgroundRes(int type, int code, boolean isDay) {
		int t = typeOf(type, code);
		// Night, or an unknown type, always gets the same background.
		if (t < 0 || !isDay)
			return R.drawable.wip_bk_5;
		return BACKGROUNDS[t];
	}
}
