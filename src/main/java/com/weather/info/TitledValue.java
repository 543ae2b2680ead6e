/*
 * Mutable holder pairing a title and a subtitle with an arbitrary extra object; each field has a
 * plain getter and setter and stays null until set.
 */
package com.weather.info;

public final class TitledValue {
   private String title;
   private String subtitle;
   private Object extra;

   public final Object getExtra() {
      return this.extra;
   }

   public final String getSubtitle() {
      return this.subtitle;
   }

   public final String getTitle() {
      return this.title;
   }

   public final void setExtra(Object extra) {
      this.extra = extra;
   }

   public final void setSubtitle(String subtitle) {
      this.subtitle = subtitle;
   }

   public final void setTitle(String title) {
      this.title = title;
   }
}
