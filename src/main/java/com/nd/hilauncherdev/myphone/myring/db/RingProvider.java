/*
 * Exposes the nd_myphone_ring table as a ContentProvider under the authority
 * com.nd.android.myphone.ndring. URI_MATCHER maps "rings" to code 1 for the whole table and
 * "rings/#" to code 2 for one row by _id. Query, update and delete branch on that code. The write
 * methods then notify observers on the URI so registered listeners can reload. dbHelper is set in
 * onCreate, which the platform calls before any other method here.
 */
package com.nd.hilauncherdev.myphone.myring.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

public class RingProvider extends ContentProvider {

	private RingDbHelper dbHelper;

	/**
	 * With NO_MATCH, any other path matches as -1 and reaches the default branches, which throw.
	 */
	private static final UriMatcher URI_MATCHER = new UriMatcher(
			UriMatcher.NO_MATCH);

	static {
		URI_MATCHER.addURI("com.nd.android.myphone.ndring", "rings",
				1);
		URI_MATCHER.addURI("com.nd.android.myphone.ndring", "rings/#",
				2);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		int match = URI_MATCHER.match(uri);
		int count = 0;
		switch (match) {
		case 1:
			count = db.delete("nd_myphone_ring", selection, selectionArgs);
			break;
		case 2:
			long rowId = ContentUris.parseId(uri);
			// The row id is inlined and the caller's selection is ANDed after it. For rings/7 with
			// "isFinished = 0" this gives "_id=7 and isFinished = 0". Any selectionArgs can
			// therefore bind only to placeholders in the caller's part.
			String where = "_id" + "=" + rowId;
			where = (selection == null || selection.equals("")) ? where
					: where + " and " + selection;
			count = db.delete("nd_myphone_ring", where, selectionArgs);
			
			break;
		default:
			throw new IllegalArgumentException("未知Uri:" + uri);
		}
		// Observers on the given URI are notified even when count is 0.
		getContext().getContentResolver().notifyChange(uri, null);
		
		return count;
	}

	@Override
	public String getType(Uri uri) {
		String tp;
		switch (URI_MATCHER.match(uri)) {
		case 1:
			// The dir type is for the table and the item type is for a single row, matching the
			// two URI codes.
			tp = "vnd.android.cursor.dir/com.nd.android.myphone.ndring";
			break;
		case 2:
			tp = "vnd.android.cursor.item/com.nd.android.myphone.ndring";
			break;
		default:
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}
		return tp;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// The URI is not matched here, so any URI inserts into the table. insert returns -1 when
		// the row is not written; u then stays null and no observer is told.
		long rowId = db.insert("nd_myphone_ring", null, values);
		
		Uri u = null;
		if (rowId > 0) {
			// The new id is appended to the URI that was passed, so rings plus id 12 gives
			// rings/12.
			u = ContentUris.withAppendedId(uri, rowId);
			getContext().getContentResolver().notifyChange(u, null); // 通知所有注册在此uri上的观察者，数据有变化
		}
		
		return u;
	}

	@Override
	public boolean onCreate() {
		Log.i("RingProvider", "onCreate");
		dbHelper = new RingDbHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor;
		switch (URI_MATCHER.match(uri)) {
		case 1:
			cursor = db.query("nd_myphone_ring", projection,
					selection, selectionArgs, null, null, sortOrder);
			break;
		case 2:
			long rowId = ContentUris.parseId(uri);
			String where = "_id" + "=" + rowId;
			where = (selection == null || "".equals(selection)) ? where
					: where + " and " + selection;
			cursor = db.query("nd_myphone_ring", projection, where,
					selectionArgs, null, null, sortOrder);
			break;
		default:
			throw new IllegalArgumentException("未知Uri:" + uri);
		}
		// The caller owns the returned cursor and must close it.
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int match = URI_MATCHER.match(uri);
		int count = 0;
		switch (match) {
		case 1:
			count = db.update("nd_myphone_ring", values, selection,
					selectionArgs);
			break;
		case 2:
			long rowId = ContentUris.parseId(uri);
			String where = "_id" + "=" + rowId;
			where = (selection == null || selection.equals("")) ? where
					: where + " and " + selection;
			count = db.update("nd_myphone_ring", values, where,
					selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("未知Uri:" + uri);
		}
		// Notification happens after every update, whatever the count.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

}
