/*
 * Answers day lookups from a per-year calendar database file, returning 0 on success or one of the
 * ES codes. queryDay moves late hours to hour 0 and serves repeats of the last day from a cached
 * copy. Otherwise it opens that year's file or, when the file is absent and the network is up,
 * starts a DbDownloadThread that fetches it in the background. That thread writes errorState back
 * into this object and records a failure time in shared preferences. queryDay reads that time to
 * hold off new downloads for thirty minutes after a failure.
 */
package com.nd.calendar.sync;

import android.content.Context;
import android.content.SharedPreferences;

import com.weather.info.DeviceInfo;
import com.weather.info.Session;
import com.nd.calendar.weather2.CalendarDatabase;
import com.nd.calendar.util.AppInstallChecker;
import com.nd.calendar.util.FileUtils;
import com.nd.calendar.net.client.NetUtils;

import java.io.File;
import java.util.Date;

public final class CalendarDbManager {

    /**
     * 常量定义 error state
     */
    static final int ES_DOWNLOADING = 1;
    static final int ES_BADPARAM = 2;
    static final int ES_DBERROR = 4;
    static final int ES_NODATA = 5;
    static final int ES_NEEDUPDATE = 6;

    /**
     * 变量定义
     */
    Context context = null;
    
    private CalendarDatabase dbHelper = null;
    private int dbVersion = 0;
    private DbDownloadThread downloadThread = null;
    /**
     * Shared with DbDownloadThread, which sets it to 0 on success or ES_NEEDUPDATE on failure.
     */
    int errorState = 0;
    
    /**
     * Copies of the last successful request and its result; only year, month and day are compared,
     * so any hour of the same day hits the cache.
     */
    private Session lastRequest = null;
    private DeviceInfo lastResult = null;
    
    /**
     * Constructor
     * @param context
     */
    public CalendarDbManager(Context context) {
        Context appContext = context.getApplicationContext();
        this.context = appContext != null ? appContext : context;
    }
    
    public int queryDay(Session sDate, DeviceInfo dInfo) {
        if (sDate == null || dInfo == null) {
            return ES_BADPARAM;
        }

        /**
         * 23点及以后先调整日期，时辰归零
         */
        if (sDate.hour >= 23) {
            // Works on a copy so the caller's Session is left unchanged; from hour 23 onward the
            // lookup uses hour 0 of the session fixSession returns.
            sDate = AppInstallChecker.fixSession(new Session(sDate));
            sDate.hour = 0;
        }
        
        /**
         * 如果和上次相同，直接返回
         */
        if (lastRequest != null && lastResult != null
                && lastRequest.year == sDate.year
                && lastRequest.month == sDate.month
                && lastRequest.day == sDate.day) {
            // Fills the caller's object from the cached result instead of handing out the cached
            // instance.
            dInfo.setPrimary(lastResult.getPrimary());
            dInfo.setSecondary(lastResult.getSecondary());
            dInfo.setExtra(lastResult.getExtra());
            return 0;
        }

        // A request for a year other than dbVersion closes and drops the open database, so the
        // matching year's file is opened below.
        if (sDate.year != this.dbVersion && this.dbHelper != null) {
            synchronized (this.dbHelper) {
                this.dbHelper.close();
            }
            this.dbHelper = null;
        }
        if (this.dbHelper == null) {
            // One file per year, e.g. "Calendar_<year>_2.db"; the "_2" suffix is what
            // StaleDbFilter keeps when it removes old files.
            String dbName = "Calendar_" + sDate.year + "_2.db";
            String filePath = FileUtils.getDbPath(context, dbName);
            File file = new File(filePath);
            if (!file.exists()) {
                if (!NetUtils.isNetworkAvailable(context)) {
                    return ES_NODATA;
                }
                
                // After a failed download, retries are throttled. Within 30 * 60 * 1000 =
                // 1,800,000 ms (thirty minutes) of the stored failure time, ES_NEEDUPDATE is
                // returned without downloading. Once that time has passed, the stored time is
                // cleared and the state reset.
                if (errorState == CalendarDbManager.ES_NEEDUPDATE) {
                    SharedPreferences settings = context.getSharedPreferences("calendarWidgetSet", Context.MODE_PRIVATE);
                    Date lasttime = AppInstallChecker.parseTime(settings.getString("huang_li_last_error_time", null));
                    if (lasttime != null) {
                        Date now = new Date(System.currentTimeMillis());
                        try {
                            if (Math.abs(now.getTime() - lasttime.getTime()) < 30 * 60 * 1000) {
                                return ES_NEEDUPDATE;
                            }
                            settings.edit().putString("huang_li_last_error_time", "").commit();
                            errorState = 0;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // At most one download thread runs per manager; a call made while it is alive only
                // reports the pending state.
                if (this.downloadThread == null || !this.downloadThread.isAlive()) {
                    this.downloadThread = new DbDownloadThread(this, dbName,
                            file.getParent());
                    this.downloadThread.start();
                }
                // ES_NEEDUPDATE is still set here only when no stored failure time could be
                // parsed; the state is then cleared once and ES_NEEDUPDATE returned while a new
                // download runs.
                if (errorState == CalendarDbManager.ES_NEEDUPDATE) {
                    errorState = 0;
                    return ES_NEEDUPDATE;
                }
                return ES_DOWNLOADING;
            }
            // 文件存在，打开数据库
            this.dbHelper = new CalendarDatabase(this.context);
            synchronized (this.dbHelper) {
                if (!this.dbHelper.open(filePath)) {
                    return ES_DBERROR;
                }
            }
        }

        synchronized (this.dbHelper) {
            if (this.dbHelper.query(sDate, dInfo)) {
                // Only successful lookups are cached, and copies are stored so later changes to
                // sDate or dInfo do not alter the cache.
                lastRequest = new Session(sDate);
                
                lastResult = new DeviceInfo();
                lastResult.setPrimary(dInfo.getPrimary());
                lastResult.setSecondary(dInfo.getSecondary());
                lastResult.setExtra(dInfo.getExtra());
                
            } else{
                return ES_DBERROR;
            }
        }

        return 0;
    }
}
