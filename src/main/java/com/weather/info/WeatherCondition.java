/*
 * Parses the current-weather JSON into text fields read through getters; the package-private parse
 * is called by WeatherQuery each time a row is loaded.
 */
package com.weather.info;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 实时天气：天气文字、天气代码、温度、湿度、风和附加说明，来自实时天气JSON
 */
public final class WeatherCondition {
   public int code = -1;
   private String iconName = "";
   private String temperature = "";
   private String humidity = "";
   private String wind = "";
   private String extra = "";

   /**
    * 键：weather、code、temp、humidity、wind、note，缺少的项为空
    */
   final boolean parse(String json) {
      // Empty or unparsable input returns false and keeps the values from the previous parse,
      // since every field is set only after the JSON object has been built.
      if (TextUtils.isEmpty(json))
         return false;
      try {
         JSONObject object = new JSONObject(json);
         iconName = object.optString("weather");
         // A missing or non-numeric code gives -1, while optString gives an empty string for a
         // missing key, so the getters never return null after a successful parse.
         code = object.optInt("code", -1);
         temperature = object.optString("temp");
         humidity = object.optString("humidity");
         wind = object.optString("wind");
         extra = object.optString("note");
         return true;
      } catch (Exception e) {
         e.printStackTrace();
         return false;
      }
   }

   public String getIconName() { return iconName; }
   public String getTemperature() { return temperature; }
   public String getHumidity() { return humidity; }
   public String getWind() { return wind; }
   public String getExtra() { return extra; }
}
