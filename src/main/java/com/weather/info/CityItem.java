/*
 * Plain holder for a selectable city; the two-argument constructor fills only name and code,
 * leaving province null and type 0.
 */
package com.weather.info;

/**
 * 一个可选的城市：天气城市代码、名称和所在省份。type 1为自动定位项，2为特别标出的城市
 */
public final class CityItem {
   public String code;
   public String name;
   public String province;
   public int type;

   public CityItem() {
   }

   public CityItem(String name, String code) {
      this.name = name;
      this.code = code;
   }
}
