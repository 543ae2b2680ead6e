package com.nd.hilauncherdev.privatezone.model;

import android.net.Uri;

/**
 * The system's message store.
 */
public class SmsUris {
    public static final Uri SMS = Uri.parse("content://sms");
}
