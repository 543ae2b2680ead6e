/*
 * Extends CityEntry with six server JSON texts and six refresh times, all kept as unparsed strings
 * behind plain getters and setters; WeatherQuery parses the now-weather, forecast and sun texts
 * from it.
 */
package com.weather.info;

/**
 * 天气表的一行：城市及服务器给出的各段天气数据(JSON文本)和各段的更新时间
 */
public final class WeatherInfo extends CityEntry {
   /**
    * Forecast text that ForecastData parses.
    */
   private String weatherJson;
   /**
    * Current-weather text that WeatherCondition parses.
    */
   private String nowWeatherJson;
   private String indexJson;
   private String warningJson;
   /**
    * Sunrise and sunset text that SunTimes loads.
    */
   private String sunJson;
   private String pmJson;
   private String saveTime;
   /**
    * Returned as-is by WeatherQuery.getUpdateTime, so its format is whatever was stored.
    */
   private String nowRefTime;
   private String indexTime;
   private String warnTime;
   private String sunTime;
   private String pmTime;

   public String getWeatherJson() { return weatherJson; }
   public void setWeatherJson(String json) { weatherJson = json; }
   public String getNowWeatherJson() { return nowWeatherJson; }
   public void setNowWeatherJson(String json) { nowWeatherJson = json; }
   public String getIndexJson() { return indexJson; }
   public void setIndexJson(String json) { indexJson = json; }
   public String getWarningJson() { return warningJson; }
   public void setWarningJson(String json) { warningJson = json; }
   public String getSunJson() { return sunJson; }
   public void setSunJson(String json) { sunJson = json; }
   public String getPmJson() { return pmJson; }
   public void setPmJson(String json) { pmJson = json; }
   public String getSaveTime() { return saveTime; }
   public void setSaveTime(String time) { saveTime = time; }
   public String getNowRefTime() { return nowRefTime; }
   public void setNowRefTime(String time) { nowRefTime = time; }
   public String getIndexTime() { return indexTime; }
   public void setIndexTime(String time) { indexTime = time; }
   public String getWarnTime() { return warnTime; }
   public void setWarnTime(String time) { warnTime = time; }
   public String getSunTime() { return sunTime; }
   public void setSunTime(String time) { sunTime = time; }
   public String getPmTime() { return pmTime; }
   public void setPmTime(String time) { pmTime = time; }
}
