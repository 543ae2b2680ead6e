/*
 * Parses the multi-day forecast JSON into a list of DayInfo that callers read through getDays,
 * getToday and isComplete; parse is package-private, and WeatherQuery calls it whenever a row is
 * loaded.
 */
package com.weather.info;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 多日预报，来自天气JSON：{"days":[{"week":..,"weather":..,"code":..,"temp":..}, ...]}，第0项为昨天，第1项为今天
 */
public final class ForecastData {
   private final ArrayList<DayInfo> days = new ArrayList<DayInfo>();

   final boolean parse(String json) {
      // Cleared before anything else, so a failed parse never keeps days from the previous one,
      // though entries added before a bad element stay.
      days.clear();
      if (TextUtils.isEmpty(json))
         return false;
      try {
         JSONArray array = new JSONObject(json).getJSONArray("days");
         for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            DayInfo day = new DayInfo();
            day.weekText = object.optString("week");
            day.tempText = object.optString("temp");
            day.icon = new IconInfo();
            day.icon.iconName = object.optString("weather");
            // A missing or non-numeric code gives -1.
            day.icon.dayCode = object.optInt("code", -1);
            days.add(day);
         }
         return true;
      } catch (Exception e) {
         e.printStackTrace();
         return false;
      }
   }

   public ArrayList<DayInfo> getDays() {
      return days;
   }

   public DayInfo getToday() {
      // With fewer than two entries there is no today, and callers get null.
      return days.size() > 1 ? days.get(1) : null;
   }

   /**
    * 昨天、今天和后面三天都在
    */
   public boolean isComplete() {
      return days.size() >= 5;
   }
}
