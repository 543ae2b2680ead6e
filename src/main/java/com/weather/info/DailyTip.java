/*
 * Parses a daily tip from JSON text into string fields. parseTips accepts either a JSON array,
 * using its first element, or a bare object. It hands that text to parseTip, which either fills
 * every field or, on any failure, resets all of them to empty strings, source included.
 */
package com.weather.info;

import android.text.TextUtils;

import com.nd.calendar.util.JsonUtil;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DailyTip implements Serializable {
   private String content = "";
   private int count = 0;
   private String forecast = "";
   private String grade = "";
   private String imageUrl = "";
   private String publishTime = "";
   private String remark = "";
   private String source = "";
   private String weather = "";

   private boolean parseTip(String json) {
      boolean result;
      if(!TextUtils.isEmpty(json)) {
         try {
            JSONObject object = JsonUtil.parse(json);
            this.weather = object.getString("weather");
            this.color = object.getString("color");
            this.imageUrl = object.getString("imgurl");
            this.grade = object.getString("grade");
            this.content = object.getString("content");
            // Short keys map to longer names: bz to remark, fy to forecast, fbtime to publishTime.
            this.remark = object.getString("bz");
            this.forecast = object.getString("fy");
            this.publishTime = object.getString("fbtime");
            result = true;
            return result;
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      // Reached on empty input or on any exception such as a missing key, so fields set before the
      // failure are cleared too.
      this.weather = "";
      this.color = "";
      this.grade = "";
      this.content = "";
      this.remark = "";
      this.forecast = "";
      this.imageUrl = "";
      this.publishTime = "";
      this.source = "";
      result = false;
      return result;
   }

   private String color = "";

   /**
    * Call this after parseTips, since a failed parse clears source.
    */
   public final void setSource(String source) {
      this.source = source;
   }

   public final boolean parseTips(String json) {
      boolean parsed = false;
      if(!TextUtils.isEmpty(json)) {
         String tipJson;
         try {
            // If the text is not an array, or is an empty one, the whole text is tried as a single
            // object.
            tipJson = (new JSONArray(json)).getString(0);
         } catch (Exception e) {
            tipJson = json;
         }

         parsed = this.parseTip(tipJson);
      }

      return parsed;
   }
}
