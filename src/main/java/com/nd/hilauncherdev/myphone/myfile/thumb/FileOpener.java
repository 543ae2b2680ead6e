/*
 * Each public method picks a fallback MIME type and calls open, which sends ACTION_VIEW for the
 * file. The fallback is used only when the extension is unknown, so a .txt path given to viewFile
 * still opens as text.
 */
package com.nd.hilauncherdev.myphone.myfile.thumb;

import java.io.File;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;

/**
 * 用系统中能打开该类文件的程序打开文件
 */
public class FileOpener {

	private static final String TAG = "FileOpener";

	/**
	 * 由扩展名得出文件类型, 未知时为defaultType
	 */
	static String getMimeType(String path, String defaultType) {
		int dot = path.lastIndexOf('.');
		if (dot >= 0) {
			// Only the text after the last dot counts, lowercased, so "Photo.JPG" looks up "jpg";
			// a trailing dot, or a dot only in a folder name, finds no type.
			String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substring(dot + 1).toLowerCase());
			if (type != null)
				return type;
		}
		return defaultType;
	}

	private static void open(Context context, String path, String mimeType) {
		try {
			File file = new File(path);
			// A missing file returns silently, with no toast.
			if (!file.exists())
				return;
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(file), mimeType);
			// NEW_TASK lets callers pass a context that is not an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			// This also catches the case where no app handles the type.
			Log.i(TAG, "open " + path + " err");
			e.printStackTrace();
			Toast.makeText(context, R.string.myfile_err_text, Toast.LENGTH_LONG).show();
		}
	}

	public static void openFile(Context context, String path) {
		open(context, path, getMimeType(path, "*/*"));
	}

	public static void openDocument(Context context, String path) {
		openFile(context, path);
	}

	public static void viewFile(Context context, String path) {
		open(context, path, getMimeType(path, "image/*"));
	}

	public static void openImage(Context context, String path) {
		open(context, path, getMimeType(path, "image/*"));
	}

	public static void playFile(Context context, String path) {
		open(context, path, getMimeType(path, "audio/*"));
	}

	public static void openAudio(Context context, String path) {
		open(context, path, getMimeType(path, "audio/*"));
	}
}
