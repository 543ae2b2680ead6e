/*
 * Stands in for the phone's SMS, conversation and call-log providers with one in-memory SQLite
 * database shared by every registered instance. install() creates the tables and registers this
 * class under each authority. Queries are routed by authority and, for mms-sms, by the first path
 * segment. Conversations are derived from the sms rows grouped by thread_id. Thread ids come from
 * canonical_addresses, so one address always maps to the same thread. count() lets tests inspect a
 * table directly.
 */
package com.nd.hilauncherdev.privatezone;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.robolectric.Robolectric;

/**
 * The phone's own message and call stores that the private zone moves records out of and back into:
 * content://sms, content://mms-sms (conversations, canonical addresses, thread ids) and
 * content://call_log/calls, on one SQLite database. A conversation's id is its canonical address's id.
 */
public class PhoneStores extends ContentProvider {
    /**
     * Static, so the instances registered under each authority share one database. install() must
     * run before any other use, and each call replaces the database.
     */
    static SQLiteDatabase db;

    public static void install() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER, address TEXT, body TEXT,"
                + " date INTEGER, read INTEGER DEFAULT 0, seen INTEGER DEFAULT 0, status INTEGER DEFAULT -1, type INTEGER,"
                + " protocol INTEGER)");
        db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, type INTEGER, new INTEGER,"
                + " date INTEGER, duration INTEGER)");
        db.execSQL("CREATE TABLE canonical_addresses (_id INTEGER PRIMARY KEY AUTOINCREMENT, address TEXT)");
        // Each authority gets its own provider instance, but all of them read and write the static
        // db.
        for (String authority : new String[]{"sms", "mms-sms", "call_log"}) {
            Robolectric.setupContentProvider(PhoneStores.class, authority);
        }
    }

    /** The conversation of ADDRESS, made when there is none, as the phone's thread ids are. */
    public static long threadOf(String address) {
        // The lookup comes first so a known address keeps its id. For example, "a" then "b" get 1
        // and 2, and asking for "a" again returns 1 without adding a row.
        Cursor c = db.rawQuery("SELECT _id FROM canonical_addresses WHERE address=?", new String[]{address});
        try {
            if (c.moveToFirst()) {
                return c.getLong(0);
            }
        } finally {
            c.close();
        }
        ContentValues values = new ContentValues();
        values.put("address", address);
        // The new row id becomes the thread id, so a thread id is always its canonical address's
        // id.
        return db.insert("canonical_addresses", null, values);
    }

    public static int count(String table) {
        // The table name is joined into the SQL as it stands, so it must be one of the created
        // tables.
        Cursor c = db.rawQuery("SELECT count(*) FROM " + table, null);
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }

    private static String table(Uri uri) {
        // Every authority except call_log maps to sms, which covers both sms and the fallback
        // case.
        return "call_log".equals(uri.getAuthority()) ? "calls" : "sms";
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        if ("mms-sms".equals(uri.getAuthority())) {
            // The first path segment picks the mms-sms view; a uri with no segments would fail
            // here.
            String path = uri.getPathSegments().get(0);
            if ("threadID".equals(path)) {
                // This returns a one-row cursor whose _id is the address's thread, creating that
                // thread if needed.
                return db.rawQuery("SELECT " + threadOf(uri.getQueryParameter("recipient")) + " AS _id", null);
            }
            if ("canonical-addresses".equals(path)) {
                return db.query("canonical_addresses", projection, selection, args, null, null, sortOrder);
            }
            // One row per thread with a message count. recipient_ids holds the thread id, which is
            // also the canonical address id, so a canonical-addresses lookup by recipient id finds
            // the address.
            return db.query("(SELECT thread_id AS _id, thread_id AS recipient_ids, count(*) AS message_count FROM sms"
                    + " GROUP BY thread_id)", projection, selection, args, null, null, sortOrder);
        }
        return db.query(table(uri), projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The new row id is appended to the uri; a failed insert yields -1.
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update(table(uri), values, selection, args);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete(table(uri), selection, args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
