/*
 * Normalizes server text: null, or the word "null" in any case after trimming, becomes empty, and
 * other values come back trimmed.
 */
package com.weather.info;

/**
 * 空气质量数据(AirQuality)所属的一段天气数据；服务器以"null"表示没有的值
 */
public final class EventTask {

   static String valueOrEmpty(String value) {
      if (value == null || "null".equalsIgnoreCase(value.trim()))
         return "";
      return value.trim();
   }
}
