/*
 * Wraps one WeatherInfo row for display: setWeatherInfo parses its texts into parsed objects that
 * are reused across loads. The update flags are set from outside and read under the same lock;
 * isUpdated is read-once, and needsRefresh compares the current day or night with the one at the
 * last load.
 */
package com.weather.info;

import android.text.TextUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * 一个城市的天气，供界面显示：由天气表的一行(WeatherInfo)解析出实时天气、多日预报和日出日落，
 * 另记着这份数据的更新状态(等待更新、更新中、出错)。更新由WeatherController在后台完成
 */
public final class WeatherQuery {

   private WeatherInfo info = new WeatherInfo();
   /**
    * These three are final and parsed in place, so a reference taken from getNowInfo or
    * getForecast shows the next load's values.
    */
   private final WeatherCondition nowInfo = new WeatherCondition();
   private final ForecastData forecast = new ForecastData();
   private final SunTimes sunTimes = new SunTimes();
   private boolean needsUpdate;
   private boolean pending;
   private boolean updated;
   private boolean nightWhenLoaded;
   private String message;

   /**
    * type为调用方：1为桌面小部件，5为天气界面；两者取用同样的数据
    */
   public WeatherQuery(int type) {
   }

   public synchronized void setWeatherInfo(WeatherInfo weatherInfo) {
      info = weatherInfo;
      nowInfo.parse(info.getNowWeatherJson());
      forecast.parse(info.getWeatherJson());
      sunTimes.load(info.getSunJson());
      // Must follow sunTimes.load so nightWhenLoaded uses the new sunrise and sunset.
      nightWhenLoaded = isNight();
      updated = true;
   }

   public synchronized WeatherInfo getWeatherInfo() {
      return info;
   }

   public int getCityId() {
      return info.id;
   }

   public String getCode() {
      return info.code;
   }

   public String getCityName() {
      return info.text;
   }

   public WeatherCondition getNowInfo() {
      return nowInfo;
   }

   public String getTempText() {
      String temp = nowInfo.getTemperature();
      if (TextUtils.isEmpty(temp))
         return "N/A";
      // A value already ending in the Celsius sign is left as it is; "5" becomes "5℃".
      return temp.endsWith("\u2103") ? temp : temp + "\u2103";
   }

   public ForecastData getForecast() {
      return forecast;
   }

   /**
    * 实时天气的刷新时间，没有时为null
    */
   public String getUpdateTime() {
      return info.getNowRefTime();
   }

   /**
    * 以日出日落时间判断，没有日出日落数据时以6点和18点为界
    */
   public boolean isNight() {
      Calendar now = Calendar.getInstance();
      Date sunrise = sunTimes.getSunrise();
      Date sunset = sunTimes.getSunset();
      if (sunrise == null || sunset == null) {
         int hour = now.get(Calendar.HOUR_OF_DAY);
         return hour < 6 || hour >= 18;
      }
      // Minutes since midnight are compared: with sunrise 06:10 (370) and sunset 18:40 (1120),
      // 18:40 itself counts as night.
      int minutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
      int rise = sunrise.getHours() * 60 + sunrise.getMinutes();
      int set = sunset.getHours() * 60 + sunset.getMinutes();
      return minutes < rise || minutes >= set;
   }

   public boolean isDay() {
      return !isNight();
   }

   /**
    * 昼夜已变，图标和背景要重画
    */
   public boolean needsRefresh() {
      // Stays true after the clock crosses sunrise or sunset, until setWeatherInfo runs again.
      return isNight() != nightWhenLoaded;
   }

   /**
    * 自上次调用后是否载入过新数据
    */
   public synchronized boolean isUpdated() {
      // The flag is cleared on read, so with two readers only the first after a load sees true.
      boolean result = updated;
      updated = false;
      return result;
   }

   public synchronized boolean isNeedsUpdate() {
      return needsUpdate;
   }

   public synchronized void setNeedsUpdate(boolean needsUpdate) {
      this.needsUpdate = needsUpdate;
   }

   public synchronized boolean isUpdating() {
      return pending;
   }

   public synchronized void setPending(boolean pending) {
      this.pending = pending;
   }

   public synchronized boolean hasError() {
      // Any non-empty message counts as an error; setting null or empty clears it.
      return !TextUtils.isEmpty(message);
   }

   public synchronized String getMessage() {
      return message;
   }

   public synchronized void setMessage(String message) {
      this.message = message;
   }
}
