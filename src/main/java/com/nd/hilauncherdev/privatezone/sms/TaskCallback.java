/*
 * Two-step callback: doInBackground gets the context and the database and may return any object,
 * and that same object is the result passed on to onPostExecute.
 */
package com.nd.hilauncherdev.privatezone.sms;

import android.content.Context;

import com.nd.hilauncherdev.core.db.DatabaseAccess;

/**
 * Work that AsyncTaskRunner runs on a worker thread; its result is then handed to onPostExecute
 * on the main thread.
 */
public interface TaskCallback {
    Object doInBackground(Context context, DatabaseAccess db);

    void onPostExecute(Context context, Object result);
}
