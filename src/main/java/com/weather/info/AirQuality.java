/*
 * Holds one air-quality reading parsed from a JSON object and linked to its parent EventTask.
 * parse copies fixed keys into fields, setTime adds the time separately, and isValid requires a
 * non-empty grade and hint.
 */
package com.weather.info;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

public final class AirQuality implements Serializable {
   String airGrade;
   private String hint;
   private String advice;
   private String other;
   private String rank;
   private String no2;
   private String so2;
   private String pm10;
   private String pm25;
   private String time;
   int level;
   final EventTask parent;

   public AirQuality(EventTask parent) {
      this.parent = parent;
   }

   public final boolean parse(JSONObject object) {
      boolean parsed;
      try {
         // getString throws when a key is missing, so parsing stops at the first absent key. For
         // example, with no "SO2", airGrade, hint, pm25 and pm10 are already updated, later fields
         // keep their earlier values, and parse returns false.
         this.airGrade = EventTask.valueOrEmpty(object.getString("airgrd"));
         this.hint = EventTask.valueOrEmpty(object.getString("hint"));
         this.pm25 = EventTask.valueOrEmpty(object.getString("pm25"));
         this.pm10 = EventTask.valueOrEmpty(object.getString("pm10"));
         this.so2 = EventTask.valueOrEmpty(object.getString("SO2"));
         this.no2 = EventTask.valueOrEmpty(object.getString("NO2"));
         // Unlike the other fields, advice and other are stored as read, without going through
         // EventTask.valueOrEmpty.
         this.advice = object.getString("advice");
         this.other = object.getString("other");
         this.rank = EventTask.valueOrEmpty(object.getString("rank"));
         parsed = true;
      } catch (Exception e) {
         e.printStackTrace();
         parsed = false;
      }

      return parsed;
   }

   public final void setTime(String time) {
      this.time = time;
   }

   public final boolean isValid() {
      boolean valid;
      // TextUtils.isEmpty is true for null or zero length, so an object that was never parsed is
      // invalid.
      if(!TextUtils.isEmpty(this.airGrade) && !TextUtils.isEmpty(this.hint)) {
         valid = true;
      } else {
         valid = false;
      }

      return valid;
   }
}
