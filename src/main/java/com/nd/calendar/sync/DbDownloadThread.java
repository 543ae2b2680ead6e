/*
 * Fetches one year's calendar database as a zip archive, extracts it into place and reports the
 * outcome to the CalendarDbManager that started it. Success clears the owner's errorState. Failure
 * sets ES_NEEDUPDATE and stores the failure time in shared preferences, which the owner reads to
 * throttle retries. In both cases widgets are updated, a refresh broadcast is sent, older database
 * files are removed and the downloaded zip is deleted.
 */
package com.nd.calendar.sync;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.nd.calendar.net.client.ApiClient;
import com.nd.calendar.net.client.NetUtils;
import com.nd.calendar.util.AppInstallChecker;
import com.nd.calendar.util.FileUtils;
import com.nd.weather.widget.WidgetUpdateHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

final class DbDownloadThread extends Thread {
    /**
     * 变量定义
     */
    String dbFileName;
    String dbDirectory;
    
    final CalendarDbManager owner;
    
    public DbDownloadThread(CalendarDbManager caller, String thFileName, String thDirectory) {
        super();
        
        owner = caller;
        
        dbFileName = thFileName;
        dbDirectory = thDirectory;
    }
    
    private void deleteStaleFiles() {
        File path = new File(dbDirectory);
        // listFiles returns null when the directory is missing; the loop then throws and the catch
        // absorbs it.
        File[] files = path.listFiles(new StaleDbFilter(this));
        try {
            for (File file : files) {
                file.delete();
            }
        } catch (Exception e) {
            // not exist
        }
    }
    
    /**
     * 解压文件并重新命名
     * @param fromName
     * @param toName
     * @return
     */
    private static boolean unzipDatabase(String fromName, String toName) {
        // The entry is extracted under a ".tmp" name and renamed afterwards, so the final path
        // appears only once the whole entry has been written. The finally removes any leftover
        // temporary file.
        File tmpFile = new File(toName + ".tmp");
        try {
            ZipInputStream zIn = new ZipInputStream(new FileInputStream(fromName));
            while (true) {
                ZipEntry entry =  zIn.getNextEntry();
                if (entry == null)
                    break;
                String name = entry.getName();
                // Only the entry named "CalendarData.db" is extracted and other entries are
                // skipped; the method returns false only when an exception is thrown.
                if (!entry.isDirectory() && "CalendarData.db".equals(name)) {
                    tmpFile.createNewFile();
                    FileOutputStream fout = new FileOutputStream(tmpFile);
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = zIn.read(buffer)) != -1) {
                        fout.write(buffer, 0, len);
                        fout.flush();
                    }
                    fout.close();
                    tmpFile.renameTo(new File(toName));
                }
            }
            zIn.close();
        } catch (Exception e) {
            return false;
        } finally {
            FileUtils.deleteFile(tmpFile);
        }
        return true;
    }

    /*
     * @see java.lang.Thread#run()
     */
    @Override
    public void run() {
        String dbFileZip;
        // For example "Calendar_<year>_2.db" becomes "Calendar_<year>_2.zip", both in the server
        // path and locally.
        dbFileZip = dbFileName.replace(".db", ".zip");
        File file = new File(dbDirectory, dbFileZip);
        
        try {
        
            // Clears any zip left behind so that an old archive is not mistaken for the new
            // download.
            FileUtils.deleteFile(file);
            
            String urlString = ApiClient.serverUrl + "file/CalendarData/" + dbFileZip;
            String fileName = file.getAbsolutePath();
            // One retry on failure; after two failed attempts the error branch runs.
            boolean bOK = NetUtils.download(owner.context, urlString, fileName);
            if (!bOK) {
                bOK = NetUtils.download(owner.context, urlString, fileName);
            }
            if (bOK && file.exists() && unzipDatabase(fileName, new File(dbDirectory, dbFileName).getAbsolutePath())) {
                owner.errorState = 0;
            } else{
                owner.errorState = CalendarDbManager.ES_NEEDUPDATE;
                SharedPreferences settings = owner.context.getSharedPreferences("calendarWidgetSet", Context.MODE_PRIVATE);
                String now = AppInstallChecker.currentTime();
                settings.edit().putString("huang_li_last_error_time", now).commit();
                
            }
            // Runs after every attempt, successful or not, so widgets are updated and broadcast
            // listeners notified in both cases.
            WidgetUpdateHelper.updateWidgetsNormal(owner.context);
            Intent intent = new Intent("com.calendar.action.REFRESH_HUANGLI");
            owner.context.sendBroadcast(intent);
            deleteStaleFiles();
        } catch (Exception e) {
        } finally {
            FileUtils.deleteFile(file);
        }
    }

}
