/*
 * Builds and posts the download manager's status-bar notification. The public show methods map to
 * an operation code, and dispatchNotification turns that code into start, finished or failed text
 * with a matching icon. postNotification adds a summary of queued and finished jobs read from
 * DownloadServiceClient, then sendNotification posts the result. Every post uses one fixed
 * notification id, so each one replaces the previous one. cancelIdleNotification removes the
 * notification once no other job is in state 0 or 4.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceClient;

import java.util.Collection;
import java.util.Map;

public class NotificationHelper {
    /**
     * The application name's resource id doubles as the single notification id for every notify
     * and cancel call.
     */
    private static final int appNameResId = R.string.application_name;
    /**
     * The body is empty, so progress updates post nothing.
     */
    public static void showPlaceholderNotification(Context context, int notId, String downloadUrl,
     String apkName, PendingIntent contentIntent, int progress) {
    }
    
    public static void showFailedNotification(Context context, int notId, String downloadUrl, PendingIntent contentIntent) {
        dispatchNotification(context, downloadUrl, 7, contentIntent);
    }
    public static void showFinishedNotification(Context context, int notId, String downloadUrl, String apkName, PendingIntent contentIntent) {
        dispatchNotification(context, downloadUrl, 3, contentIntent);
    }
    
    /**
     * apkName receives whatever label the caller passed as downloadUrl; codes other than 0, 3 and
     * 7 post nothing.
     */
    private static void dispatchNotification(
            Context context, String apkName, int opt, PendingIntent contentIntent) {
        switch(opt) {
            case 0:
                postStartNotification(context, apkName, contentIntent);
                break;
            case 3:
                postFinishedNotification(context, apkName, contentIntent);
                break;
            case 7:
                postFailedNotification(context, apkName, contentIntent);
                break;
        }
    }
    
    private static void postStartNotification(Context context, String apkName, PendingIntent contentIntent) {
        int icon = android.R.drawable.stat_sys_download;
        String downloadString = context.getString(R.string.download_notify_start);
        postNotification(context, apkName, downloadString, icon, contentIntent);
    }

    private static void postFinishedNotification(Context context, String apkName, PendingIntent contentIntent) {
        int icon = android.R.drawable.stat_sys_download_done;
        String downloadString = context.getString(R.string.download_notify_finish);
        postNotification(context, apkName, downloadString, icon, contentIntent);
    }

    private static void postFailedNotification(Context context, String apkName, PendingIntent contentIntent) {
        // The second failure string is chosen when external storage isn't mounted.
        boolean sdcardExit = TelephoneUtil.isExternalStorageMounted();
        int icon = android.R.drawable.stat_sys_download_done;
        String downloadString = sdcardExit ? context.getString(R.string.download_notify_failed)
                                        : context.getString(R.string.download_notify_failed_sdcard_noexist);

        postNotification(context, apkName, downloadString, icon, contentIntent);
    }
    
    private static void postNotification(Context context, String apkName, String tiker, 
            int resId, PendingIntent contentIntent) {
        // Appending null to a StringBuffer yields the text "null", so a null apkName still
        // produces a non-null title.
        String title = copyText(apkName);
        String message = buildSummaryText(context);
        
        if(apkName != null) {
            // The ticker is the label followed by the status text, for example "game.apk" followed
            // by the start string.
            String ticker = new StringBuilder(apkName).append(tiker).toString();
            sendNotification(context, ticker, title, message, resId, contentIntent);
        } else {
            sendNotification(context, null, title, message, resId, contentIntent);
        }
    }
    
    private static String copyText(String text) {
        return new StringBuffer().append(text).toString();
    }
    
    private static void sendNotification(Context context, String tikerText, 
            String title, String text, int iconResId, PendingIntent contentIntent) {
    	Notification notification = null;
        // With no ticker text, only the icon and timestamp are set.
        if(tikerText == null) {
            notification = new Notification();
            notification.icon = iconResId;  
            notification.when = System.currentTimeMillis();
        } else {
            notification = new Notification(iconResId, tikerText, System.currentTimeMillis());
        }
        
        // When the caller gave no intent, setLatestEventInfo receives a broadcast pending intent
        // for an empty action instead.
        if(contentIntent == null) {
            Intent nullIntent = new Intent("");
            contentIntent = PendingIntent.getBroadcast(context, 0, nullIntent, 0);
        }
        
        notification.setLatestEventInfo(context, title, text, contentIntent);
        
        NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The shared id is cancelled first, so the new notification is posted afresh rather than
        // updated in place.
        cancelNotification(context, manager);
        try{
            // Errors from posting are printed and then dropped.
            manager.notify(appNameResId, notification);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    
    private static void cancelNotification(Context context, NotificationManager manager) {
        manager.cancel(appNameResId);
    }
    
    public static void cancelIdleNotification(Context context, int notId) {
        cancelIfNoActiveTasks(context, notId);
    }
    
    /**
     * Counts jobs in state 0 or 4, skipping the one whose url hash matches notId. For example, two
     * state-0 jobs where one matches give a count of 1, so the notification stays. Math.abs of
     * Integer.MIN_VALUE stays negative, so that key can never match a non-negative notId.
     */
    private static void cancelIfNoActiveTasks(Context context, int notId) {
        DownloadServiceClient dsc = new DownloadServiceClient(context);
        final Map downloadMap = dsc.getDownloadMap();
        final Collection values = downloadMap.values();
        
        int countActiveJobs = 0;
        
        for(Object value : values) {
            BaseDownloadInfo task = (BaseDownloadInfo)value;
            int status = task.getState();
            
            if(status == 0 || status == 4) {
                int key = Math.abs(task.downloadUrl.hashCode());
                if(key == notId) {
                    continue;
                }
                
                countActiveJobs ++;
            }
        }
        
        if(countActiveJobs == 0) {
            NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            cancelNotification(context, manager);
        }
    }
    
    public static void showStartNotification(Context context, int notId, String downloadUrl,
			String title, PendingIntent contentIntent, int progress) {
    	dispatchNotification(context, downloadUrl, 0, contentIntent);
    }
    
    /**
     * Only states 0 and 3 are counted. For example, two jobs in state 0 and one in state 3 give
     * the task prefix, then the in-queue text with "2", then the finished text with "1", then the
     * click prompt.
     */
    private static String buildSummaryText(Context context) {
    	
        int countQueue = 0;
        int countFinished = 0;
        
        // A new client is created on every call to read the current download map.
        DownloadServiceClient dsc = new DownloadServiceClient(context);
        final Map downloadMap = dsc.getDownloadMap();
        final Collection values = downloadMap.values();
        for (Object value : values) {
            BaseDownloadInfo otherJob = (BaseDownloadInfo) value;
            final int status = otherJob.getState();

            if (status == 0) {
                countQueue++;
            } else if (3 == status) {
                countFinished++;
            }	
        }
        
        StringBuffer buffer = new StringBuffer(context.getString(R.string.download_notify_task));
        
        // Each count segment is appended only when its count is above zero, so an empty map yields
        // just the prefix and the click prompt.
        if(countQueue > 0) {
            String inQueueString = context.getString(R.string.download_notify_in_queue, ""+countQueue);
            buffer.append(inQueueString);
        }
        
        if(countFinished > 0) {
            String downloaded = context.getString(R.string.download_notify_finished, ""+countFinished);
            buffer.append(downloaded);
        }
        
        String clickAndwatch = context.getString(R.string.download_notify_click_and_look);
        buffer.append(clickAndwatch);
        
        return buffer.toString();
    }
    
}
