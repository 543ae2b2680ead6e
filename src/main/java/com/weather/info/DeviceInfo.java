/*
 * Three text fields behind getters and setters; each starts empty, so a getter returns null only
 * after a setter has stored null.
 */
package com.weather.info;

/**
 * 黄历中一天的内容：primary为宜，secondary为忌，extra为其余说明
 */
public final class DeviceInfo {
   private String primary = "";
   private String secondary = "";
   private String extra = "";

   public String getPrimary() { return primary; }
   public void setPrimary(String text) { primary = text; }
   public String getSecondary() { return secondary; }
   public void setSecondary(String text) { secondary = text; }
   public String getExtra() { return extra; }
   public void setExtra(String text) { extra = text; }
}
