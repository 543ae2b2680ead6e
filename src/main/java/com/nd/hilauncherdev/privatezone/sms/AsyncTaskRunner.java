package com.nd.hilauncherdev.privatezone.sms;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nd.hilauncherdev.kitset.util.ThreadUtils;

/**
 * Runs work on the private zone's database, each run with its own opened and closed helper.
 * ResultCallback and DataJob run at once on the calling thread; a TaskCallback runs on a worker
 * thread and reports on the main thread.
 */
public class AsyncTaskRunner {

    private static Handler mainHandler;

    public static void execute(Context context, ResultCallback callback) {
        PrivateZoneDbHelper db = new PrivateZoneDbHelper(context);
        try {
            callback.onResult(db);
        } finally {
            db.close();
        }
    }

    public static Object execute(Context context, DataJob job) {
        PrivateZoneDbHelper db = new PrivateZoneDbHelper(context);
        try {
            return job.query(db);
        } finally {
            db.close();
        }
    }

    public static void execute(final Context context, final TaskCallback task) {
        synchronized (AsyncTaskRunner.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                Object result;
                PrivateZoneDbHelper db = new PrivateZoneDbHelper(context);
                try {
                    result = task.doInBackground(context, db);
                } finally {
                    db.close();
                }
                final Object taskResult = result;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        task.onPostExecute(context, taskResult);
                    }
                });
            }
        });
    }
}
