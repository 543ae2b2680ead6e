package com.weather.info;

/**
 * 一天预报的天气图标：天气文字及白天的天气代码
 */
public final class IconInfo {
   public String iconName;
   public int dayCode = -1;
}
