/*
 * Reads local audio tracks and album art from the Android media store. queryLocalSongs scans the
 * external audio table, drops short or small files, writes each kept track into SongCache and
 * returns them. loadSongs chooses between that scan and the cached list using a first-load flag in
 * MusicPreferences, so the scan's cache writes happen before the flag is cleared. loadAlbumArt
 * opens art by album id, or by song id when no album id is given, and processAlbumArt rounds the
 * corners of a bitmap.
 */
package com.nd.hilauncherdev.widget.musicwidget;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.nd.hilauncherdev.kitset.Logger;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.widget.musicwidget.service.SongCache;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MusicLibrary {

	/**
	 * Base for album-level art; loadAlbumArt appends the album id to it, so id 7 gives
	 * .../albumart/7.
	 */
	private static final Uri ALBUM_ART_URI = Uri
			.parse("content://media/external/audio/albumart");

	/**
	 * Returns null when the provider yields no descriptor, the file is missing or the data cannot
	 * be decoded; I/O errors are logged rather than thrown.
	 */
	public static Bitmap loadAlbumArt(Context context, long songId, long albumId) {
		Bitmap bm = null;
		// This check sits outside the try, so passing two negative ids throws to the caller; one
		// non-negative id is enough.
		if (albumId < 0 && songId < 0) {
			throw new IllegalArgumentException(
					"Must specify an album or a song id");
		}
		try {
			// A negative album id sends the lookup through the song's own art path; whenever an
			// album id is given, it wins over the song id.
			if (albumId < 0) {
				Uri uri = Uri.parse("content://media/external/audio/media/"
						+ songId + "/albumart");
				ParcelFileDescriptor pfd = context.getContentResolver()
						.openFileDescriptor(uri, "r");
				if (pfd != null) {
					try {
						FileDescriptor fd = pfd.getFileDescriptor();
						bm = BitmapFactory.decodeFileDescriptor(fd);
					} finally {
						// Closing in finally releases the descriptor even if decoding throws.
						pfd.close();
					}
				}
			} else {
				Uri uri = ContentUris.withAppendedId(ALBUM_ART_URI, albumId);
				ParcelFileDescriptor pfd = context.getContentResolver()
						.openFileDescriptor(uri, "r");
				if (pfd != null) {
					try {
						FileDescriptor fd = pfd.getFileDescriptor();
						bm = BitmapFactory.decodeFileDescriptor(fd);
					} finally {
						pfd.close();
					}
				}
			}
		} catch (FileNotFoundException e) {
			Logger.errorWithThrowable("51", "FileNotFoundException ",
					e);
		} catch (IOException e) {
			Logger.errorWithThrowable("51", "IOException ",
					e);
		}

		return bm;
	}

	public static Bitmap processAlbumArt(Bitmap bitmap) {
		return BitmapUtils.applyRoundCornerEffect(bitmap, 1f, 255, 255);
	}

	/**
	 * Returns songs sorted by album name; on any exception the list holds only what was gathered
	 * before the failure.
	 */
	public static List queryLocalSongs(Context context) {
		List songs = new ArrayList<Object>();
		ContentResolver cResolver = context.getContentResolver();
		Cursor cursor = null;
        SongCache songCache = null;
		try {
			cursor = cResolver.query(
					MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
					null,
					"mime_type=? or mime_type=?",
					new String[] { "audio/mpeg", "audio/x-ms-wma" },
					MediaStore.Audio.AudioColumns.ALBUM);
			// A null cursor or an empty result leaves the list empty and creates no SongCache.
			if (cursor != null && cursor.moveToFirst()) {
				int songIdCol = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
				int titleCol = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
				int artistCol = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
				int albumIdCol = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
				int albumCol = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);
				int fileSizeCol = cursor.getColumnIndex(MediaStore.MediaColumns.SIZE);
				int durationCol = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
				int localPathCol = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
				int displayNameCol = cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME);
				songCache = new SongCache(context);
				do {
					long songId = cursor.getLong(songIdCol);
					String title = cursor.getString(titleCol);
					String artist = cursor.getString(artistCol);
					long albumId = cursor.getLong(albumIdCol);
					String album = cursor.getString(albumCol);
					long fileSize = cursor.getLong(fileSizeCol);
					long duration = cursor.getLong(durationCol);
					String localPath = cursor.getString(localPathCol);

					String displayName = cursor.getString(displayNameCol);
					SongInfo songInfo = new SongInfo();
					// 跳过30秒以内或1MB以内的音频
					if (duration <= 30*1000 || fileSize <= 1*1024*1024) {
						continue;
					}
					songInfo.songId = songId;
					songInfo.title = title;
					songInfo.artist = artist;
					songInfo.albumId = albumId;
					songInfo.album = album;
					songInfo.fileSize = fileSize;
					songInfo.duration = duration;
					songInfo.localPath = localPath;
					songInfo.displayName = displayName;
					
					// Saving here fills the cache that loadCachedSongs reads on later loads.
					songCache.save(songInfo);
					
					songs.add(songInfo);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Both resources are closed in finally, so a failure mid-scan does not leave them
			// open.
			if (songCache != null) {
                songCache.close();
            }
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return songs;
	}
	
	public static List loadCachedSongs(Context context) {
		SongCache songCache = new SongCache(context);
		return songCache.getAll();
		
	}

	/**
	 * The first call scans the media store and then clears the flag; every later call returns only
	 * what the cache holds, which includes the tracks saved during that first scan.
	 */
	public static List loadSongs(Context context) {
		boolean isFirstLoad = MusicPreferences.getInstance().isFirstLoad();
		List result = new ArrayList();
		if (isFirstLoad) {
			result = MusicLibrary.queryLocalSongs(context);
			MusicPreferences.getInstance().saveFirstLoad(false);
		} else {
			result = MusicLibrary.loadCachedSongs(context);
		}

		return result;
	}
}
