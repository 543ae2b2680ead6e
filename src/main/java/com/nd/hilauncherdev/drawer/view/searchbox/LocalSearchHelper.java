/*
 * Runs substring searches over device content providers and turns each matching row into a
 * SearchResultItem. Contacts come from phone data rows. Messages come from the SMS table, and each
 * sender's contact name is then looked up. Audio, images and videos come from the external media
 * store. searchLocalItems joins the contact and message lists, while searchAllCategories wraps
 * each non-empty media list in a ResultGroup. All methods are static and share no state, and the
 * query goes into LIKE arguments unescaped, so a typed '%' or '_' acts as a wildcard.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Telephony;
import android.text.TextUtils;

import com.nd.hilauncherdev.drawer.view.searchbox.result.ResultGroup;
import com.nd.hilauncherdev.drawer.view.searchbox.result.SearchResultItem;
import com.nd.hilauncherdev.kitset.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地搜索帮助类
 */
public class LocalSearchHelper {

	/**
	 * Returns one item per matching phone-number row, sorted by display name in localized order,
	 * and only rows whose display_name_source is 40 are considered. A digit-only query matches the
	 * name or the number as a substring. Any other query matches the name as a substring, or
	 * matches sort_key against the joinChars pattern. A contact with two numbers yields two items
	 * that share the same uniqueKey, the contact id.
	 */
	public static ArrayList searchContacts(Context context, final String query) {
		ArrayList list = new ArrayList();

		Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
		final String[] projection = { "_id", "contact_id", "data1", "display_name", "photo_id" };
		String selection = " display_name_source=40 and ";
		String[] selectionArgs = new String[2];
		if (TextUtils.isDigitsOnly(query)) {
			selection += "(display_name like ? ";
			selection += " or data1 like ? )";
			selectionArgs[0] = "%" + query + "%";
			selectionArgs[1] = "%" + query + "%";
		} else {
			selection += "(display_name like ? ";
			selection += "or sort_key like ? )";
			selectionArgs[0] = "%" + query + "%";
			// Only a leading '%' is added here; whatever StringUtils.joinChars returns decides the
			// rest of the sort_key pattern.
			selectionArgs[1] = "%" + StringUtils.joinChars(query, "%");
		}

		Cursor cursor = context.getContentResolver()
		.query(uri, projection, selection, selectionArgs, "display_name COLLATE LOCALIZED ASC");
		while (cursor.moveToNext()) {
			String id = cursor.getString(cursor.getColumnIndex("contact_id"));
			String number = cursor.getString(cursor.getColumnIndex("data1"));
			String name = cursor.getString(cursor.getColumnIndex("display_name"));
			String photo_id = cursor.getString(cursor.getColumnIndex("photo_id"));

			SearchResultItem item = new SearchResultItem(query);
			item.uniqueKey = id;
			item.title = name;
			item.subtitle = number;
			// Priorities set in this class: contacts 2, messages 12, audio 13, images 14, videos
			// 15.
			item.priority = 2;
			item.setImageUri(photo_id);

			// 默认是点击打开联系人界面
			Uri contactUriForID = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(id));
			Intent intent = new Intent(Intent.ACTION_VIEW, contactUriForID);
			item.setIntent(intent);

			list.add(item);
		}

		cursor.close();

		return list;
	}

	/**
	 * Looks up a phone row whose data1 equals the item's title, which must still hold the sender
	 * address. On a match it sets the title to "name(address)" and sets the contact photo.
	 * Example: address 10086 stored under a contact named Service gives "Service(10086)". Only the
	 * first row is used. The comparison is exact, so a number stored in another format leaves the
	 * bare address as title, and exceptions are printed and swallowed.
	 */
	private static void fillContactName(Context context, SearchResultItem item) {
		String address = (String) item.title;

		Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
		final String[] projection = { "display_name", "photo_id" };
		String selection = "display_name_source=40 and data1 = ?";
		String[] selectionArgs = new String[1];
		selectionArgs[0] = address;

		Cursor cursor = null;

		try {
			cursor = context.getContentResolver()
					.query(uri, projection, selection, selectionArgs, null);
			if (cursor.moveToFirst()) {
				String name = cursor.getString(cursor.getColumnIndex("display_name"));
				String photo_id = cursor.getString(cursor.getColumnIndex("photo_id"));
				item.title = name + "(" + address + ")";
				item.setImageUri(photo_id);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if ( cursor != null ) {
				cursor.close();
			}
		}
	}

	/**
	 * Returns one item per message whose body contains the query, oldest first. Each item is
	 * titled by the sender's contact name when one is found. Every message costs one extra
	 * contacts query through fillContactName. If an exception occurs part-way, the items built so
	 * far are still returned.
	 */
	public static ArrayList searchSms(Context context, final String query) {
		ArrayList list = new ArrayList();

		ContentResolver resolver = context.getContentResolver();
		Uri uri = Telephony.Sms.CONTENT_URI;
		String[] projection = { "_id", "thread_id", "address", "date", "body" };
		String selection = "body" + " LIKE ?";
		String[] selectionArgs = { "%" + query + "%" };
		// A bare column name sorts in SQL's default ascending order.
		String sortOrder = "date";

		Cursor cursor=null;
		try {
			cursor = resolver.query(uri, projection, selection,
					selectionArgs, sortOrder);
			while (cursor.moveToNext()) {
				String id = cursor.getString(cursor.getColumnIndex("_id"));
				String thread_id = cursor.getString(cursor
						.getColumnIndex("thread_id"));
				String address = cursor.getString(cursor
						.getColumnIndex("address"));
				String body = cursor.getString(cursor.getColumnIndex("body"));

				SearchResultItem item = new SearchResultItem(query);
				item.uniqueKey = id;
				// The address must be stored as the title before fillContactName runs, because
				// that method reads the number to look up from the title.
				item.title = address;
				item.subtitle = body;
				item.priority = 12;

				// 短信的默认点击响应：
				// content://mms-sms/conversations/4
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri
						.parse("content://mms-sms/conversations/" + thread_id));
				intent.putExtra(Telephony.TextBasedSmsColumns.ADDRESS, address);
				item.setIntent(intent);

				// 补充设置联系人名字
				fillContactName(context, item);

				list.add(item);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if ( cursor != null ) {
				cursor.close();
			}
		}

		return list;
	}
	
	/**
	 * Contacts, then messages, matching the query.
	 */
	public static ArrayList searchLocalItems(Context context, final String query) {
		// Contacts are added before messages, each list keeping the order its own query produced.
		ArrayList result = new ArrayList();
		List contacts = searchContacts(context, query);
		if (contacts != null) {
			result.addAll(contacts);
		}
		List messages = searchSms(context, query);
		if (messages != null) {
			result.addAll(messages);
		}
		return result;
	}

	/**
	 * Builds one ResultGroup per media type in the order audio (5), images (4), videos (6). A type
	 * with no hits gets no group, so the result can be empty.
	 */
	public static List searchAllCategories(Context context, final String query){
		List result=new ArrayList();
		
		List audioList=searchAudio(context, query);
		if(audioList!=null && audioList.size()>0){
			boolean hasMore=false;
			// hasMore is true at 7 or more hits: 6 hits give false, 7 give true. The full list is
			// still passed to the group, not cut down here.
			if(audioList.size()>=7){
				hasMore=true;
			}
			result.add(new ResultGroup(5, hasMore, audioList));
		}
		
		List imageList=searchImages(context, query);
		if(imageList!=null && imageList.size()>0){
			boolean hasMore=false;
			if(imageList.size()>=7){
				hasMore=true;
			}
			result.add(new ResultGroup(4, hasMore, imageList));
		}
		
		List videoList=searchVideos(context, query);
		if(videoList!=null && videoList.size()>0){
			boolean hasMore=false;
			if(videoList.size()>=7){
				hasMore=true;
			}
			result.add(new ResultGroup(6, hasMore, videoList));
		}
		
		return result;
	}

	/**
	 * Matches audio whose display name contains the query, sorted by display name, with all
	 * columns requested. getColumnIndexOrThrow makes a missing column throw; the exception is
	 * caught and the items built so far are returned.
	 */
	public static ArrayList searchAudio(Context context, final String query) {
		ArrayList list = new ArrayList();

		ContentResolver resolver = context.getContentResolver();
		Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		String selection = MediaStore.Audio.Media.DISPLAY_NAME + " LIKE ? ";
		String[] selectionArgs = new String[] { "%" + query + "%" };

		Cursor cursor = null;
		try {
			cursor = resolver.query(uri, null, selection, selectionArgs,
					MediaStore.Audio.Media.DISPLAY_NAME);
			while (cursor.moveToNext()) {

				long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
				String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
				String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
				
                // 1、歌曲文件时长
				long dur = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));

				// 2、歌曲文件大小
				long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));

				// 3、歌曲文件所在专辑ID
				long albumId = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));

				// 4、 歌曲文件所在专辑名
				String bucketDisplayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
				
				// Media items use the no-argument SearchResultItem constructor, while contacts and
				// messages pass the query.
				SearchResultItem item = new SearchResultItem();
				item.uniqueKey = Long.toString(id);
				item.title = name;
				item.subtitle = path;
				item.priority = 13;

				item.putExtra("size", size);
				item.putExtra("duration", dur);
				// The album id and album name go under the same bucketId and bucketName keys that
				// images and videos use, so all three media types share one set of extra keys.
				item.putExtra("bucketId", albumId);
				item.putExtra("bucketName", bucketDisplayName);

				list.add(item);

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return list;
	}

	/**
	 * Same flow as searchAudio, but most image columns are found with getColumnIndex, which
	 * returns -1 for a missing column instead of throwing. Images also have no duration extra.
	 */
	public static ArrayList searchImages(Context context, final String query) {
		ArrayList list = new ArrayList();

		ContentResolver resolver = context.getContentResolver();
		Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		String selection = MediaStore.Images.Media.DISPLAY_NAME + " LIKE ? ";
		String[] selectionArgs = new String[] { "%" + query + "%" };

		Cursor cursor = null;
		try {
			cursor = resolver.query(uri, null, selection, selectionArgs,
					MediaStore.Images.Media.DISPLAY_NAME);
			while (cursor.moveToNext()) {

				long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
				String displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
				
				long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
				
				String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
				long bucketId = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
				String bucketDisplayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
				
				SearchResultItem item = new SearchResultItem();
				item.uniqueKey = Long.toString(id);
				item.title = displayName;
				item.subtitle = path;
				item.priority = 14;
				
				item.putExtra("size", size);
				item.putExtra("bucketId", bucketId);
				item.putExtra("bucketName", bucketDisplayName);
				
				list.add(item);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if ( cursor != null ) {
				cursor.close();
			}
		}

		return list;
	}

	/**
	 * Filters on display name but sorts by TITLE, so the order can differ from the file name shown
	 * as the item title.
	 */
	public static ArrayList searchVideos(Context context, final String query) {
		ArrayList list = new ArrayList();

		ContentResolver resolver = context.getContentResolver();
		Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
		String selection = MediaStore.Video.Media.DISPLAY_NAME + " LIKE ? ";
		String[] selectionArgs = new String[] { "%" + query + "%" };

		Cursor cursor = null;
		try {
			cursor = resolver.query(uri, null, selection, selectionArgs,
					MediaStore.Video.Media.TITLE);
			while (cursor.moveToNext()) {

				long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
				String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
				String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
				long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
				long duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
				long bucketId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_ID));
				String bucketDisplayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
				
				SearchResultItem item = new SearchResultItem();
				item.uniqueKey = Long.toString(id);
				item.title = displayName;
				item.subtitle = path;
				item.priority = 15;
				
				item.putExtra("size", size);
				item.putExtra("duration", duration);
				item.putExtra("bucketId", bucketId);
				item.putExtra("bucketName", bucketDisplayName);

				list.add(item);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if ( cursor != null ) {
				cursor.close();
			}
		}

		return list;
	}

}
