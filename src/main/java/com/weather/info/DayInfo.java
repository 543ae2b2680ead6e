/*
 * Plain holder that ForecastData fills for each entry of its days array.
 */
package com.weather.info;

/**
 * 一天的预报：星期、温度范围和天气图标
 */
public final class DayInfo {
   public String weekText;
   public String tempText;
   public IconInfo icon;
}
