/*
 * A ContentProvider backed by an in-memory SQLite database, registered under two authorities,
 * together with static helpers for the phone-media tests. Each provider call maps its Uri path to
 * a table, which is created on first use with one shared set of columns. A trailing numeric
 * segment becomes an _id condition joined to the caller's selection. The static helpers run a
 * loopback HTTP server, search view trees and wait for background executors and ThreadUtils' pool
 * through reflection. After waiting, they idle the main looper so that results posted back are
 * delivered.
 */
package com.nd.hilauncherdev.myphone;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.util.ThreadUtils;

import org.robolectric.Robolectric;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Test helpers of the phone-media tests: a stand-in for the system's media and contacts providers
 * (one SQLite table a path, with the columns the part reads) and a wait for the app's thread pool.
 */
public class MyPhoneTestSupport extends ContentProvider {
    /**
     * Every table gets this same union of columns, whichever path created it; untyped columns
     * accept any value under SQLite's dynamic typing.
     */
    private static final String COLUMNS = "_id INTEGER PRIMARY KEY AUTOINCREMENT, _data, _display_name, title, title_key,"
            + " artist, album, album_key, album_id INTEGER, album_art, duration INTEGER, _size INTEGER, date_added INTEGER,"
            + " date_modified INTEGER, datetaken INTEGER, description, mime_type, bucket_id INTEGER, bucket_display_name,"
            + " is_ringtone INTEGER, is_notification INTEGER, is_alarm INTEGER, is_music INTEGER, display_name, custom_ringtone";
    /**
     * Each registered instance runs its own onCreate, so the contacts and media authorities do not
     * share tables.
     */
    private SQLiteDatabase db;

    /** Registers the stand-in as the "media" and "com.android.contacts" providers; returns the media one. */
    public static MyPhoneTestSupport installProviders() {
        Robolectric.setupContentProvider(MyPhoneTestSupport.class, "com.android.contacts");
        return Robolectric.setupContentProvider(MyPhoneTestSupport.class, "media");
    }

    @Override
    public boolean onCreate() {
        // create(null) opens an in-memory database whose tables last only as long as this provider
        // instance.
        db = SQLiteDatabase.create(null);
        return true;
    }

    /**
     * For a path such as audio/media/7, the 7 becomes _id=7 in where and the table is audio_media;
     * with no numeric tail, the whole path is joined with underscores.
     */
    private String table(Uri uri, StringBuilder where) {
        List<String> path = uri.getPathSegments();
        int n = path.size();
        String last = path.get(n - 1);
        if (last.matches("\\d+")) {
            where.append("_id=").append(last);
            n--;
        }
        String table = String.join("_", path.subList(0, n));
        // Table names are built from path segments unquoted, so each segment must be a valid
        // identifier. Because the table is created on first touch, a query on a new path returns
        // an empty cursor.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (" + COLUMNS + ")");
        return table;
    }

    /**
     * Joins the id condition to the caller's selection. With no id, the selection is returned as
     * is, and null then means every row; otherwise the result reads, for example, _id=7 AND
     * (title=?).
     */
    private static String and(StringBuilder idWhere, String selection) {
        if (idWhere.length() == 0) {
            return selection;
        }
        return selection == null ? idWhere.toString() : idWhere + " AND (" + selection + ")";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        StringBuilder where = new StringBuilder();
        String table = table(uri, where);
        return db.query(table, projection, and(where, selection), args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri, new StringBuilder());
        // The new row's id from insert is appended to the request Uri and returned.
        return ContentUris.withAppendedId(uri, db.insert(table, null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        StringBuilder where = new StringBuilder();
        return db.update(table(uri, where), values, and(where, selection), args);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        StringBuilder where = new StringBuilder();
        return db.delete(table(uri, where), and(where, selection), args);
    }

    @Override
    public String getType(Uri uri) {
        // Only paths containing /audio/ get a type, audio/mpeg; every other path gets null.
        return uri.getPath().contains("/audio/") ? "audio/mpeg" : null;
    }

    /** A stand-in server on this machine: answers each path with its bytes, any other path with 404. */
    public static HttpServer serve(Map<String, byte[]> pages) throws Exception {
        // Port 0 lets the system pick a free port, which the caller reads from getAddress; binding
        // to the loopback address keeps the server on this machine.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = pages.get(exchange.getRequestURI().getPath());
            // A length of -1 makes HttpServer send no body for the 404, while for 200 the exact
            // byte count is declared before the body is written.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    /** Idles the main looper until the condition holds, for work on threads the test cannot reach. */
    public static void waitUntil(BooleanSupplier condition) throws Exception {
        // Unlike PhoneToolsTesting.waitFor, this returns quietly after 20 seconds, leaving the
        // caller's own assertion to report a condition that never held.
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The first view of the type under root. */
    public static <T> T find(View root, Class<T> type) {
        // Searches depth-first, checking a view before its children, so the first match in child
        // order wins; returns null when nothing matches.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether a shown TextView under root reads text. */
    public static boolean showsText(View root, String text) {
        // isShown also requires every ancestor to be visible, so text in a hidden branch does not
        // count.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (showsText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Runs to the end what the single-thread executor in the given static field was given, then idles the main looper. */
    public static void drainExecutor(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        ((ExecutorService) field.get(null)).submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until ThreadUtils' pool has run every task given to it, then idles the main looper. */
    public static void drainPool() throws Exception {
        Field field = ThreadUtils.class.getDeclaredField("POOL");
        field.setAccessible(true);
        ThreadPoolExecutor pool = (ThreadPoolExecutor) field.get(null);
        // Three rounds are needed because pool tasks and the callbacks that idle runs may submit
        // new work. Each round waits until the completed count reaches the task count, or 20
        // seconds pass.
        for (int i = 0; i < 3; i++) {
            long deadline = System.currentTimeMillis() + 20000;
            while (pool.getCompletedTaskCount() < pool.getTaskCount() && System.currentTimeMillis() < deadline) {
                Thread.sleep(5);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
