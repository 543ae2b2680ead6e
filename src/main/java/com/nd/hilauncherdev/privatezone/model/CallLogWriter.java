package com.nd.hilauncherdev.privatezone.model;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.CallLog;

/**
 * Writes one call into the system's call log.
 */
public class CallLogWriter {

    public static Uri write(Uri uri, Context context, String number, int isNew, int type, long date, long duration) {
        ContentValues values = new ContentValues();
        values.put(CallLog.Calls.NUMBER, number);
        values.put(CallLog.Calls.TYPE, type);
        values.put(CallLog.Calls.DATE, date);
        values.put(CallLog.Calls.DURATION, duration);
        values.put(CallLog.Calls.NEW, isNew);
        return context.getContentResolver().insert(uri, values);
    }
}
