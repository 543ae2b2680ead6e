package com.nd.hilauncherdev.privatezone.sms;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.core.db.DatabaseAccess;

/**
 * The private zone's own database: private contacts, their message threads and messages, their
 * call logs, the identities with their passwords, and the disguise (Pretend) of the entrance.
 */
public class PrivateZoneDbHelper extends DatabaseAccess {

    private final Context context;

    public PrivateZoneDbHelper(Context context) {
        super(context, "privatezone.db", 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS Contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, address TEXT,"
                + " identity_id INTEGER, date INTEGER, auto_hang_up INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE IF NOT EXISTS threads (_id INTEGER PRIMARY KEY AUTOINCREMENT, address TEXT, date INTEGER,"
                + " identity_id INTEGER, message_count INTEGER DEFAULT 0, snippet TEXT, unread_count INTEGER DEFAULT 0,"
                + " error INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE IF NOT EXISTS sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER, body TEXT,"
                + " date INTEGER, read INTEGER DEFAULT 0, seen INTEGER DEFAULT 0, status INTEGER DEFAULT -1, type INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS calllogs (_id INTEGER PRIMARY KEY AUTOINCREMENT, address TEXT, date INTEGER,"
                + " duration INTEGER, type INTEGER, state INTEGER DEFAULT 0, identity_id INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS identity_password (_id INTEGER PRIMARY KEY AUTOINCREMENT, pwd TEXT,"
                + " parent_id INTEGER, type INTEGER, pwd_type INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS Pretend (title TEXT, icon BLOB)");
        ContentValues values = new ContentValues();
        values.put("title", context.getString(R.string.privatezone));
        db.insert("Pretend", null, values);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
