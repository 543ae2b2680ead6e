/*
 * Loads sunrise and sunset times, an optional GMT label and a same-day flag from a JSON string.
 * load clears the two times and the flag, then reads each key in turn, and the getters return
 * whatever the last call left.
 */
package com.weather.info;

import android.text.TextUtils;

import com.nd.calendar.util.AppInstallChecker;
import com.nd.calendar.util.JsonUtil;

import java.util.Date;

import org.json.JSONObject;

public final class SunTimes {
   private String gmt = null;
   private Date serverDate;
   private boolean sameDay;
   private Date sunrise;
   private Date sunset;

   public final String getGmt() {
      return this.gmt;
   }

   public final Date getSunrise() {
      return this.sunrise;
   }

   public final Date getSunset() {
      return this.sunset;
   }

   public final boolean isSameDay() {
      return this.sameDay;
   }

   public final void load(String json) {
      this.sunrise = null;
      this.sunset = null;
      // serverDate and gmt are not reset, so after a load without those keys they still hold
      // values from an earlier call.
      this.sameDay = false;

      label63: {
         try {
            if(json == null) {
               // Null input keeps the cleared state and returns.
               break label63;
            }

            JSONObject object = JsonUtil.parse(json);
            if(object.has("sysdate")) {
               String sysDate = object.getString("sysdate");
               if(!TextUtils.isEmpty(sysDate)) {
                  try {
                     this.serverDate = AppInstallChecker.parseDate(sysDate);
                     this.serverDate = AppInstallChecker.normalize(this.serverDate);
                     Date now = new Date(System.currentTimeMillis());
                     // The deprecated getters read day fields in the default time zone; a server
                     // date on any other day leaves sameDay false.
                     if(this.serverDate.getYear() == now.getYear() && this.serverDate.getMonth() == now.getMonth() && this.serverDate.getDate() == now.getDate()) {
                        this.sameDay = true;
                     }
                  } catch (Exception e) {
                     // A bad sysdate is swallowed here, so sunrise and sunset are still read.
                     e.printStackTrace();
                  }
               }
            }

            String sunriseText = object.getString("sunrise");
            String sunsetText = object.getString("sunset");
            this.sunrise = AppInstallChecker.parseDate(sunriseText, "HH:mm:ss");
            // Date years count from 1900, so setYear(0) sets the year to 1900. If "sunset" is
            // missing, getString throws after sunrise is already set.
            this.sunrise.setYear(0);
            this.sunset = AppInstallChecker.parseDate(sunsetText, "HH:mm:ss");
            this.sunset.setYear(0);
            if(object.has("gmt")) {
               this.gmt = object.getString("gmt");
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

         return;
      }
   }
}
