/*
 * Plain data record filled by SafeCenterActivity.scanNotifications and shown by the notification
 * list.
 */
package com.nd.hilauncherdev.safecenter;

import android.content.pm.ApplicationInfo;

/**
 * One notification read from the system's notification dump. blocked marks a package on the
 * user's white list: its row offers only the clear action.
 */
public class NotificationInfo {
    public String packageName;
    /**
     * Parsed as hexadecimal from the dump's id field.
     */
    public long id;
    public String title;
    public String tickerText;
    public long time;
    public boolean blocked;
    public ApplicationInfo appInfo;
}
