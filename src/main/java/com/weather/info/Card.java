/*
 * Plain mutable holder for a card's code, level, date, text fields and link; note starts null.
 */
package com.weather.info;

public final class Card {
   public int code;
   public String date;
   public String image;
   public String link;
   public int level;
   public String note = null;
   public String summary;
   public String title;
}
