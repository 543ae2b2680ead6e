/*
 * Turns latitude and longitude into a city code and name by asking an ApiClient for a location
 * response and parsing its JSON. It also keeps a "gps" on/off flag in the "calendarWidgetSet"
 * preferences. resolveCity fills the caller's CityItem only on success and returns false on every
 * failure path instead of throwing. isGpsEnabled and disableGps share that preference key, which
 * reads as enabled until disableGps writes false.
 */
package com.nd.calendar.sync;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.location.LocationManager;
import android.text.TextUtils;
import android.util.Log;

import com.weather.info.CityItem;
import com.nd.calendar.net.client.ApiClient;
import com.nd.calendar.util.JsonUtil;

import org.json.JSONObject;

public final class LocationHelper implements LocationProvider {

    /**
     * 变量定义
     */
    private Context context = null;
    private LocationManager locationManager = null;
    
    private ApiClient cityLocator = null;

    
    /**
     * Constructor
     * @param context
     */
    public LocationHelper(Context context) {
        Context appContext = context.getApplicationContext();
        this.context = appContext != null ? appContext : context;
        
        this.cityLocator = new ApiClient(this.context);
    }
    
    /*
     * (non-Javadoc)
     * @see com.nd.calendar.sync.LocationProvider#isGpsEnabled()
     */
    public boolean isGpsEnabled() {
        SharedPreferences settings = context.getSharedPreferences("calendarWidgetSet", Context.MODE_PRIVATE);
        // The flag defaults to true, so GPS counts as enabled until disableGps has stored false.
        return settings.getBoolean("gps", true);
    }

    /*
     * (non-Javadoc)
     * @see com.nd.calendar.sync.LocationProvider#resolveCity(double, double,
     * com.weather.info.CityItem)
     */
    public boolean resolveCity(double lat, double lon, CityItem cityInfo) {
        if (cityInfo == null) return false;

        boolean ok = false;
        StringBuffer strBuffer = new StringBuffer("");
        // locate writes the response text into strBuffer; when it returns false nothing is parsed
        // and false is returned.
        if (cityLocator.locate(lat, lon, strBuffer)) {
            try {
                String content = strBuffer.toString();
                if (TextUtils.isEmpty(content)) {
                    Log.d("gps", "fault at: " + lat + ", " + lon);
                    ok = false;
                } else {
                    Log.d("gps", content);
                    JSONObject json = JsonUtil.parse(content);
                    if (json != null) {
                        String cityCode = json.getString("citycode");
                        // A citycode of "error" counts as failure; any other code is copied into
                        // cityInfo together with "cityname".
                        if (!cityCode.equals("error")) {
                            cityInfo.code = cityCode;
                            cityInfo.name = json.getString("cityname");
                            ok = true;
                        } else {
                            ok = false;
                        }
                    } else {
                        ok = false;
                    }
                }

            } catch (Exception e) {
                // A missing key makes getString throw, which lands here and yields false.
                e.printStackTrace();
                ok = false;
            }
        }

        return ok;
    }

    /*
     * (non-Javadoc)
     * @see com.nd.calendar.sync.LocationProvider#disableGps()
     */
    public void disableGps() {
        SharedPreferences settings = context.getSharedPreferences("calendarWidgetSet", Context.MODE_PRIVATE);
        Editor editor = settings.edit();
        editor.putBoolean("gps", false);
        editor.commit();
    }
}
