package com.nd.hilauncherdev.plugin;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;

/**
 * 未接来电和未读短信的条数，显示在电话、短信图标的角标上
 */
public class CallLogCounter {

	private CallLogCounter() {
	}

	public static int getMissedCallCount(Context context) {
		return count(context, CallLog.Calls.CONTENT_URI, CallLog.Calls.TYPE + "=? AND " + CallLog.Calls.NEW + "=?",
				new String[] { String.valueOf(CallLog.Calls.MISSED_TYPE), "1" });
	}

	public static int getUnreadMessageCount(Context context) {
		return count(context, Uri.parse("content://sms/inbox"), "read=?", new String[] { "0" });
	}

	public static int getUnreadCount(Context context) {
		return getUnreadMessageCount(context);
	}

	private static int count(Context context, Uri uri, String selection, String[] args) {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, null, selection, args, null);
			return cursor == null ? 0 : cursor.getCount();
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}
}
