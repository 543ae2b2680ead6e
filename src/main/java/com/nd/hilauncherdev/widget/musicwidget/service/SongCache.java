/*
 * SQLite helper for a single songs table in music_widget.db, keyed by localPath. save replaces an
 * existing row whole. insertSong keeps an existing row and reports whether it added one. getAll
 * reads every row back into SongInfo objects. Songs without a localPath are never stored.
 */
package com.nd.hilauncherdev.widget.musicwidget.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nd.hilauncherdev.widget.musicwidget.SongInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 音乐小部件找到的歌曲，存在数据库中，下次不必再扫描；以本地路径区分歌曲
 */
public class SongCache extends SQLiteOpenHelper {

	private static final String TABLE = "songs";

	public SongCache(Context context) {
		// Schema version 1. onUpgrade does nothing, so raising the version without adding upgrade
		// code keeps the old table.
		super(context, "music_widget.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// localPath is the primary key, so one file path maps to at most one row.
		db.execSQL("CREATE TABLE " + TABLE + " (localPath TEXT PRIMARY KEY, songId INTEGER, title TEXT, artist TEXT, "
				+ "albumId INTEGER, album TEXT, duration INTEGER, fileSize INTEGER, displayName TEXT, genre TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	private static ContentValues toValues(SongInfo song) {
		ContentValues values = new ContentValues();
		values.put("localPath", song.localPath);
		values.put("songId", song.songId);
		values.put("title", song.title);
		values.put("artist", song.artist);
		values.put("albumId", song.albumId);
		values.put("album", song.album);
		values.put("duration", song.duration);
		values.put("fileSize", song.fileSize);
		values.put("displayName", song.displayName);
		values.put("genre", song.genre);
		return values;
	}

	/**
	 * 存入或更新一首歌
	 */
	public void save(SongInfo song) {
		if (song.localPath == null)
			return;
		// CONFLICT_REPLACE deletes the row with the same localPath and inserts the new one, so
		// every column takes the new values.
		getWritableDatabase().insertWithOnConflict(TABLE, null, toValues(song), SQLiteDatabase.CONFLICT_REPLACE);
	}

	public void updateSong(SongInfo song) {
		save(song);
	}

	/**
	 * 只在还没有这首歌时存入；存入时为true
	 */
	public boolean insertSong(SongInfo song) {
		if (song.localPath == null)
			return false;
		// With CONFLICT_IGNORE, an existing localPath leaves the row untouched and the call
		// returns -1, which gives false. An insert error also gives false.
		return getWritableDatabase().insertWithOnConflict(TABLE, null, toValues(song), SQLiteDatabase.CONFLICT_IGNORE) != -1;
	}

	/**
	 * 全部歌曲，按歌名排
	 */
	public List getAll() {
		List songs = new ArrayList();
		Cursor c = null;
		try {
			// Ordered by the title column using SQLite's default byte-wise comparison, so upper
			// and lower case sort apart.
			c = getReadableDatabase().query(TABLE, null, null, null, null, null, "title");
			while (c.moveToNext()) {
				SongInfo song = new SongInfo();
				song.localPath = c.getString(c.getColumnIndex("localPath"));
				song.songId = c.getLong(c.getColumnIndex("songId"));
				song.title = c.getString(c.getColumnIndex("title"));
				song.artist = c.getString(c.getColumnIndex("artist"));
				song.albumId = c.getLong(c.getColumnIndex("albumId"));
				song.album = c.getString(c.getColumnIndex("album"));
				song.duration = c.getLong(c.getColumnIndex("duration"));
				song.fileSize = c.getLong(c.getColumnIndex("fileSize"));
				song.displayName = c.getString(c.getColumnIndex("displayName"));
				song.genre = c.getString(c.getColumnIndex("genre"));
				songs.add(song);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
			// Closes the helper's database after each read; the next save or insert reopens it
			// through getWritableDatabase.
			close();
		}
		return songs;
	}
}
