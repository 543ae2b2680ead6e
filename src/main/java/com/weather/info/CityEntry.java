/*
 * Plain mutable holder for one saved city; id defaults to -1 when no row number has been set.
 */
package com.weather.info;

/**
 * 已保存的城市，即天气表的一行：id为行号，text为城市名，code为天气城市代码，sort为排列次序，flag为城市类型
 * (1为定位得到的当前城市，2为不在城市表中显示的城市)
 */
public class CityEntry {
   public int id = -1;
   public String text;
   public String code;
   public int sort;
   public int flag;
   public String province;
}
