package com.nd.hilauncherdev.privatezone.model;

import android.content.Context;
import android.net.Uri;
import android.provider.CallLog;

/**
 * Where a call of a number is written back in the system's call log.
 */
public class CallLogTarget {

    public static Uri resolveUri(Context context, String address) {
        return CallLog.Calls.CONTENT_URI;
    }
}
