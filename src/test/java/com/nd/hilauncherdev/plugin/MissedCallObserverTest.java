/*
 * Checks that the missed-call observer broadcasts the count of new missed calls as a phone-icon
 * hint, and sends it again only when that count changes. A test-local provider stands in for the
 * call log, and rows are inserted straight into it. The test first calls onChange and waits for
 * the first hint. It then runs MissedCallUpdater twice by hand, once with an unchanged log and
 * once after one more missed call.
 */
package com.nd.hilauncherdev.plugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog;

import com.nd.hilauncherdev.kitset.KitTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MissedCallObserverTest {

    /** The phone's call log: a table of calls with their type and whether they are new. */
    public static class CallLogProvider extends ContentProvider {
        /**
         * SQLiteDatabase.create(null) makes an in-memory database, so each provider instance
         * starts empty. The table has only the type and new columns, so the observer's query may
         * only use these.
         */
        final SQLiteDatabase calls = SQLiteDatabase.create(null);

        @Override
        public boolean onCreate() {
            calls.execSQL("create table calls (type integer, new integer)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The uri is ignored and the selection is passed through as it stands, so whatever
            // filter the observer sends runs against the single calls table.
            return calls.query("calls", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The uri is returned unchanged, not with a row id; call() does not use the returned
            // value.
            calls.insert("calls", null, values);
            return uri;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aChangedCountOfNewMissedCallsIsBroadcastForThePhoneIcon() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        // Registering under CallLog.AUTHORITY sends the observer's call-log queries to this
        // in-memory table.
        CallLogProvider log = Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
        // Four rows, of which only the first two are both missed and new. The third is missed but
        // not new, and the fourth is new but incoming, so the expected count is 2.
        call(log, CallLog.Calls.MISSED_TYPE, 1);
        call(log, CallLog.Calls.MISSED_TYPE, 1);
        call(log, CallLog.Calls.MISSED_TYPE, 0);
        call(log, CallLog.Calls.INCOMING_TYPE, 1);

        MissedCallObserver observer = new MissedCallObserver(app);
        observer.onChange(false);
        // The test polls until a hint broadcast appears instead of asserting straight after
        // onChange.
        KitTestSupport.waitFor(() -> hints(app).size() == 1);
        assertEquals(2, hints(app).get(0).getIntExtra("apphintcount", -1));
        assertEquals("apphinttypephone", hints(app).get(0).getStringExtra("apphinttype"));

        // an unchanged count is not sent again; a new missed call is (the observer's task, run here)
        new MissedCallUpdater(observer).run();
        // The count is still 2, so no second hint is sent and the list keeps one entry.
        assertEquals(1, hints(app).size());
        call(log, CallLog.Calls.MISSED_TYPE, 1);
        new MissedCallUpdater(observer).run();
        assertEquals(2, hints(app).size());
        // The added new missed call raises the count from 2 to 3, and that second hint carries 3.
        assertEquals(3, hints(app).get(1).getIntExtra("apphintcount", -1));
    }

    private static void call(CallLogProvider log, int type, int isNew) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("new", isNew);
        log.insert(CallLog.Calls.CONTENT_URI, values);
    }

    /**
     * Keeps only the hint broadcasts, in the order they were sent, so the indexes 0 and 1 in the
     * test are the first and second hint.
     */
    private static List<Intent> hints(Application app) {
        List<Intent> hints = new java.util.ArrayList<Intent>();
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("hilauncherdev.application.hint".equals(sent.getAction())) {
                hints.add(sent);
            }
        }
        return hints;
    }
}
