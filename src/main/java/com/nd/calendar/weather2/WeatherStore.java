/*
 * Keeps a single shared store of saved cities and their cached weather JSON and refresh times,
 * read and written through the content resolver with several WeatherContract Uris. City rows are
 * matched by display text plus code and ordered by nSort. Weather rows are addressed by a numeric
 * id appended to a Uri, and reads fall back to the lowest-sorted row when that id is missing. On
 * first creation the store runs provider setup and then copies rows from defaultUri into insertUri
 * if no active rows exist yet. Most methods catch exceptions and report failure through their
 * return values instead.
 */
package com.nd.calendar.weather2;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.calendar.util.AppInstallChecker;
import com.nd.calendar.provider.ProviderSetup;
import com.nd.calendar.provider.WeatherContract;
import com.weather.info.CityEntry;
import com.weather.info.WeatherInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class WeatherStore implements WeatherRepository {
  /**
   * Created once by getInstance and kept for the life of the process.
   */
  private static WeatherStore instance;
  private SqlDatabase database = null;

  /**
   * Setup runs before the migration because the migration itself issues content-resolver queries.
   */
  private WeatherStore(Context context, SqlDatabase database) {
    ProviderSetup.init(context);
    this.database = database;
    migrateLegacyData(context);
  }

  /**
   * Synchronized so that two threads cannot each build a store; after the first call the context
   * and database arguments are ignored.
   */
  public static synchronized WeatherRepository getInstance(Context context, SqlDatabase database) {
    if(instance == null){
      instance = new WeatherStore(context, database);
    }
    return instance;
  }

  /**
   * Reads every row at the given Uri into full WeatherInfo objects, appending to the list.
   */
  private static boolean loadAllInfo(Context context, Uri uri, ArrayList list) {
    Cursor c = null;
    boolean result = false;
    try {
      String[] columns = { "listInfoId", "strText", "strCode", "strweathJson", "strNowweathJson", "strIndexJson", "strWarningJson", "strSunJson",
          "nSort", "nFlag", "strSaveTime", "strNowRefTime", "strIndexTime", "strWarnTime", "strSunTime", "strPMJson", "strPMTime"};
      c = context.getContentResolver().query(uri, columns, null, null, null);
      if (c == null) {
        return false;
      }
      try {
        while (c.moveToNext()) {
          WeatherInfo weatherInfo = new WeatherInfo();
          weatherInfo.id = c.getInt(0);
          weatherInfo.text = c.getString(1);
          weatherInfo.code = c.getString(2);
          weatherInfo.setWeatherJson(c.getString(3));
          weatherInfo.setNowWeatherJson(c.getString(4));
          weatherInfo.setIndexJson(c.getString(5));
          weatherInfo.setWarningJson(c.getString(6));
          weatherInfo.setSunJson(c.getString(7));
          weatherInfo.sort = c.getInt(8);
          weatherInfo.flag = c.getInt(9);
          weatherInfo.setSaveTime(c.getString(10));
          weatherInfo.setNowRefTime(c.getString(11));
          weatherInfo.setIndexTime(c.getString(12));
          weatherInfo.setWarnTime(c.getString(13));
          weatherInfo.setSunTime(c.getString(14));
          weatherInfo.setPmJson(c.getString(15));
          weatherInfo.setPmTime(c.getString(16));
          list.add(weatherInfo);
        }
        // True only when at least one row was read; a null cursor or an exception returns false,
        // though rows read before an exception stay in the list.
        result = c.getCount() > 0;
        return result;
      } finally {
        if (null != c){
          c.close();  
          c = null; 
      }
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (c != null) {
        try {
          c.close();
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      }
    }
    return result;
  }

  /**
   * Finds the id of the first city row whose text and code both equal the entry's; 0 means no
   * match, a null cursor or an error, so saveCity treats only positive ids as existing.
   */
  private static int queryIdByCity(Context context, CityEntry item){
    Cursor c = null;
    int result = 0;
    try{
      String where = "strText = ? and strCode = ?";
      c = context.getContentResolver().query(WeatherContract.getCurrentUri(), new String[] { "listInfoId" }, where,
          new String[] { item.text, item.code }, null);
      if(c == null)
        return 0;
      try{
        if(c.getCount() > 0){
          c.moveToFirst();
          int id = c.getInt(0);
          return id;
        }
      }finally{
        if (null != c){
            c.close();  
            c = null; 
        }
      }
    }catch(Exception e){
      e.printStackTrace();
    }finally{
      if (c != null) {
        try {
          c.close();
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      }
    }
    return result;
  }

  // Imports the saved entries when there are none yet and com.PadCalendar.UI is present.
  private boolean migrateLegacyData(Context context) {
    try {
      int activeCount = getCount(context);
      if (activeCount <= 0) {
        String packName = "com.PadCalendar.UI";
        if(AppInstallChecker.isInstalled(context, packName, 2)) {
          java.util.ArrayList cities = new java.util.ArrayList();
          boolean success = loadAllInfo(context, WeatherContract.defaultUri, cities);
          if(success && cities.size() > 0) {
            for(Iterator it = cities.iterator(); it.hasNext();){
              WeatherInfo info = (WeatherInfo) it.next();
              insertInfo(context, info);
          }
          }
          cities.clear();
        }
      }
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * Copies all seventeen columns, including listInfoId, so a migrated row keeps its id. Returns 1
   * when the insert yields a Uri and -4 otherwise or on any exception.
   */
  private static int insertInfo(Context context, WeatherInfo item){
    int result = -4;
    try{
      ContentValues values = new ContentValues();

      values.put("listInfoId", item.id);
      values.put("strText", item.text);
      values.put("strCode", item.code);
      values.put("nSort", item.sort);
      values.put("nFlag", item.flag);
      values.put("strweathJson", item.getWeatherJson());
      values.put("strNowweathJson", item.getNowWeatherJson());
      values.put("strIndexJson", item.getIndexJson());
      values.put("strWarningJson", item.getWarningJson());
      values.put("strSunJson", item.getSunJson());
      values.put("strPMJson", item.getPmJson());
      values.put("strSaveTime", item.getSaveTime());
      values.put("strNowRefTime", item.getNowRefTime());
      values.put("strIndexTime", item.getIndexTime());
      values.put("strWarnTime", item.getWarnTime());
      values.put("strSunTime", item.getSunTime());
      values.put("strPMTime", item.getPmTime());

      Uri resultUri = context.getContentResolver().insert(WeatherContract.insertUri, values);
      if (resultUri != null)
        result = 1;
    }
    catch(Exception e){
      e.printStackTrace();
    }
    return result;
  }

  /**
   * Changes only the display text, sort and flag of the row with the entry's id; code and weather
   * columns are left as they are. True when at least one row changed.
   */
  private static boolean updateCity(Context context, CityEntry item){
    int result = 0;
    try{
      ContentValues values = new ContentValues();
      values.put("strText", item.text);
      values.put("nSort", item.sort);
      values.put("nFlag", item.flag);
      Uri updateWeatherInfoID = ContentUris.withAppendedId(WeatherContract.getCurrentUri(), item.id);
      result = context.getContentResolver().update(updateWeatherInfoID, values, null, null);
    }
    catch(Exception e){
      e.printStackTrace();
    }
    return result > 0 ? true : false;
  }

  @Override
  public final int getCount(Context context) {
    int result = 0;
    Cursor c = null;
    try {
      String[] columns = { "count(*)" };
      // Counts through the active Uri, so the result is the number of active rows; 0 on a null
      // cursor, an empty cursor or an error.
      c = context.getContentResolver().query(WeatherContract.getActiveUri(), columns, null, null, null);
      if (c == null) {
        return result;
      }
      try {
        if (c.moveToPosition(0))
          result = c.getInt(0);
      } finally {
        if (null != c){
          c.close();  
          c = null;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (c != null) {
        try {
          c.close();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    return result;
  }

  @Override
  public final int loadAllCities(Context context, List list) {
    int result = 0;
    Cursor c = null;
    try {
      String[] columns = { "listInfoId", "strText", "strCode", "nSort", "nFlag"};
      String sortOrder = "nSort ASC";
      // Ascending nSort gives the user's list order; the result is the number of rows, or 0 on a
      // null cursor or error.
      c = context.getContentResolver().query(WeatherContract.getCurrentUri(), columns, null, null, sortOrder);
      if (c == null) {
        return result;
      }
      try {
        while (c.moveToNext()) {
          CityEntry cityInfo = new CityEntry();
          cityInfo.id = c.getInt(0);
          cityInfo.text = c.getString(1);
          cityInfo.code = c.getString(2);
          cityInfo.sort = c.getInt(3);
          cityInfo.flag = c.getInt(4);
          list.add(cityInfo);
        }
        result = c.getCount();
      } finally {
        if (null != c){
          c.close();
          c = null;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (c != null) {
        try {
          c.close();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    return result;
  }

  @Override
  public final int saveCity(Context context, CityEntry item) {
    int result = 1;
    try {
      // An existing row with the same text and code is updated in place rather than duplicated,
      // and its id is written back into the entry.
      int infoID = queryIdByCity(context, item);
      if (infoID > 0) {
        item.id = infoID;
        if (updateCity(context, item)) 
          return 1;
        // -1 means the match was found but the update changed no rows.
        return -1;
      }
      ContentValues values = new ContentValues();
      values.put("strText", item.text);
      values.put("strCode", item.code);
      values.put("nSort", item.sort);
      values.put("nFlag", item.flag);
      Uri uri = context.getContentResolver().insert(WeatherContract.getCurrentUri(), values);
      if (uri != null) {
        List pathSegs = uri.getPathSegments();
        // Takes the id from the second path segment of the returned Uri; for a path "/weather/12"
        // the segments are "weather" and "12", giving id 12. A non-numeric segment throws and the
        // method returns -4.
        item.id = Integer.parseInt((String) pathSegs.get(1));
        return 1;
      }
      result = -4;
    } catch (Exception e) {
      e.printStackTrace();
      return -4;
    }
    return result;
  }

  @Override
  public final String getRefTime(Context context, String cityCode, int type) {
    String result = null;
    if (cityCode == null) {
      return result;
    }
    String column = "strNowRefTime";
    // Chooses which time column to read: 1 is the save time, 3 and 7 the PM time, 4 the warning
    // time, 5 the sun time; any other type, such as 2 or 6, falls to the now-refresh time.
    switch (type) {
      case 1:
        column = "strSaveTime";
        break;
      case 3:
        column = "strPMTime";
        break;
      case 4:
        column = "strWarnTime";
        break;
      case 5:
        column = "strSunTime";
        break;
      case 7:
        column = "strPMTime";
        break;
      default:
        column = "strNowRefTime";
    }
    String[] columns = { column };
    Uri uri = ContentUris.withAppendedId(WeatherContract.getActiveUri(), Integer.parseInt(cityCode));
    Cursor c = context.getContentResolver().query(uri, columns, null, null, null);
    if (c != null) {
      try {
        if (c.moveToNext()) {
          result = c.getString(0);
          return result;
        }
      } finally {
        c.close();
      }
    }
    // Null when no row exists for the id or the column is empty.
    return result;
  }

  @Override
  public final boolean exists(Context context, int infoId) {
    Cursor c = null;
    boolean result = false;
    try {
      Uri updateWeatherInfoID = ContentUris.withAppendedId(WeatherContract.getActiveUri(), infoId);
      c = context.getContentResolver().query(updateWeatherInfoID, 
              new String[] { "strCode" }, null, null, null);
      if (c != null)
        result = c.moveToNext();
    } catch (Exception e) {
    } finally {
      if (c != null)
        c.close();
      c = null;
    }
    return result;
  }

  @Override
  public final boolean loadWeatherInfo(Context context, int lastInfoId, WeatherInfo weatherInfo) {
    Cursor c = null;
    boolean result = false;
    try {
      String[] columns = { "listInfoId", "strText", "strCode", "nSort", "strweathJson", 
        "strNowweathJson", "strSunJson", "strSaveTime", "strNowRefTime", "strSunTime", "strPMJson", "strPMTime" };
      // An id of zero or below skips the direct lookup and goes straight to the fallback.
      if (lastInfoId > 0) {
        Uri updateWeatherInfoID = ContentUris.withAppendedId(WeatherContract.getActiveUri(), lastInfoId);
        c = context.getContentResolver().query(updateWeatherInfoID, columns, null, null, null);
      }
      // A missing or empty result for the given id falls back to the active row with the lowest
      // nSort; the sort string also carries "limit 1" so only that first row is asked for.
      if ((c == null) || (c.getCount() <= 0)) {
        if (c != null) {
          c.close();
          c = null;
        }
        c = context.getContentResolver().query(WeatherContract.getActiveUri(), columns, null, null, "nSort asc limit 1");
      }

      if ((c != null) && (c.moveToNext())) {
        weatherInfo.id = c.getInt(0);
        weatherInfo.text = c.getString(1);
        weatherInfo.code = c.getString(2);
        weatherInfo.sort = c.getInt(3);
        weatherInfo.setWeatherJson(c.getString(4));
        weatherInfo.setNowWeatherJson(c.getString(5));
        weatherInfo.setSunJson(c.getString(6));
        weatherInfo.setSaveTime(c.getString(7));
        weatherInfo.setNowRefTime(c.getString(8));
        weatherInfo.setSunTime(c.getString(9));
        weatherInfo.setPmJson(c.getString(10));
        weatherInfo.setPmTime(c.getString(11));
        // True only when some row was copied in; with no active rows at all the object is left
        // untouched and false is returned.
        result = true;
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if ((c != null) && (!c.isClosed())) {
        try {
          c.close();
          c = null;
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    return result;
  }

  @Override
  public final boolean loadWeatherInfoById(Context context, String infoId, WeatherInfo weatherInfo) {
    Cursor c = null;
    boolean result = false;
    try {
      String[] columns = { "listInfoId", "strText", "strCode", "strweathJson", "strNowweathJson", "strIndexJson", "strWarningJson", "strSunJson",
          "nSort", "nFlag", "strSaveTime", "strNowRefTime", "strIndexTime", "strWarnTime", "strSunTime", "strPMJson", "strPMTime"};
      Uri updateWeatherInfoID = ContentUris.withAppendedId(WeatherContract.getActiveUri(), Integer.parseInt(infoId));
      c = context.getContentResolver().query(updateWeatherInfoID, columns, null, null, null);
      if (c == null) {
        return result;
      }
      try {
        if (c.moveToNext()) {
          weatherInfo.id = c.getInt(0);
          weatherInfo.text = c.getString(1);
          weatherInfo.code = c.getString(2);
          weatherInfo.setWeatherJson(c.getString(3));
          weatherInfo.setNowWeatherJson(c.getString(4));
          weatherInfo.setIndexJson(c.getString(5));
          weatherInfo.setWarningJson(c.getString(6));
          weatherInfo.setSunJson(c.getString(7));
          weatherInfo.sort = c.getInt(8);
          weatherInfo.flag = c.getInt(9);
          weatherInfo.setSaveTime(c.getString(10));
          weatherInfo.setNowRefTime(c.getString(11));
          weatherInfo.setIndexTime(c.getString(12));
          weatherInfo.setWarnTime(c.getString(13));
          weatherInfo.setSunTime(c.getString(14));
          weatherInfo.setPmJson(c.getString(15));
          weatherInfo.setPmTime(c.getString(16));
          return true;
        }
      } finally {
        c.close();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  @Override
  public final boolean updateWeatherInfo(Context context, WeatherInfo item) {
    boolean result = false;
    try {
      ContentValues values = new ContentValues();
      values.put("strweathJson", item.getWeatherJson());
      values.put("strNowweathJson", item.getNowWeatherJson());
      values.put("strIndexJson", item.getIndexJson());
      values.put("strWarningJson", item.getWarningJson());
      values.put("strSunJson", item.getSunJson());
      values.put("strPMJson", item.getPmJson());
      values.put("strSaveTime", item.getSaveTime());
      values.put("strNowRefTime", item.getNowRefTime());
      values.put("strIndexTime", item.getIndexTime());
      values.put("strWarnTime", item.getWarnTime());
      values.put("strSunTime", item.getSunTime());
      values.put("strPMTime", item.getPmTime());

      // Updates go through initialUri with the item's id, while reads above use the active Uri.
      Uri updateWeatherInfoIDUri = ContentUris.withAppendedId(WeatherContract.initialUri, item.id);
      int resId = context.getContentResolver().update(updateWeatherInfoIDUri, values, null, null);
      if (resId > 0)
        result = true;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  @Override
  public final boolean updateWeatherFields(Context context, WeatherInfo weatherInfo){
    boolean result = false;
    ContentValues values = new ContentValues();
    if (!TextUtils.isEmpty(weatherInfo.getWeatherJson()))
      values.put("strweathJson", weatherInfo.getWeatherJson());
    if (!TextUtils.isEmpty(weatherInfo.getNowWeatherJson()))
      values.put("strNowweathJson", weatherInfo.getNowWeatherJson());
    if (!TextUtils.isEmpty(weatherInfo.getIndexJson()))
      values.put("strIndexJson", weatherInfo.getIndexJson());
    if (!TextUtils.isEmpty(weatherInfo.getWarningJson()))
      values.put("strWarningJson", weatherInfo.getWarningJson());
    if (!TextUtils.isEmpty(weatherInfo.getSunJson()))
      values.put("strSunJson", weatherInfo.getSunJson());
    if (!TextUtils.isEmpty(weatherInfo.getPmJson()))
      values.put("strPMJson", weatherInfo.getPmJson());
    if (!TextUtils.isEmpty(weatherInfo.getSaveTime()))
      values.put("strSaveTime", weatherInfo.getSaveTime());
    if (!TextUtils.isEmpty(weatherInfo.getNowRefTime()))
      values.put("strNowRefTime", weatherInfo.getNowRefTime());
    if (!TextUtils.isEmpty(weatherInfo.getIndexTime()))
      values.put("strIndexTime", weatherInfo.getIndexTime());
    if (!TextUtils.isEmpty(weatherInfo.getWarnTime()))
      values.put("strWarnTime", weatherInfo.getWarnTime());
    if (!TextUtils.isEmpty(weatherInfo.getSunTime()))
      values.put("strSunTime", weatherInfo.getSunTime());
    if (!TextUtils.isEmpty(weatherInfo.getPmTime()))
      values.put("strPMTime", weatherInfo.getPmTime());

    // With nothing to write no update is issued and false is returned.
    if(values.size() > 0){
      try{
        Uri updateWeatherInfoIDUri = ContentUris.withAppendedId(WeatherContract.initialUri, weatherInfo.id);
        int resId = context.getContentResolver().update(updateWeatherInfoIDUri, values, null, null);
        if (resId > 0)
          result = true;
      }
      catch (Exception e){
        e.printStackTrace();
      }
    }
    return result;
  }

  @Override
  public final String getCityCode(Context context, int infoid){
    String result = null;
    Cursor c = null;
    try{
      Uri updateWeatherInfoIDUri = ContentUris.withAppendedId(WeatherContract.initialUri, infoid);
      c = context.getContentResolver().query(updateWeatherInfoIDUri, new String[]{ "strCode" }, null, null, null);
      if(c != null && c.moveToNext())
        result = c.getString(0);
    }
    catch(Exception e){
    }
    finally{
      if(c != null)
        c.close();
    }
    return result;
  }

  @Override
  public final String getCityText(Context context, int infoid) {
    String result = null;
    Cursor c = null;
    try{
      Uri updateWeatherInfoIDUri = ContentUris.withAppendedId(WeatherContract.initialUri, infoid);
      c = context.getContentResolver().query(updateWeatherInfoIDUri, new String[]{ "strText" }, null, null, null);
      if(c != null && c.moveToNext())
        result = c.getString(0);
    }
    catch(Exception e){
    }
    finally{
      if(c != null)
        c.close();
    }
    return result;
  }
}
