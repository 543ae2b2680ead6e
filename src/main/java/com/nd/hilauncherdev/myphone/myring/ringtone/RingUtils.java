/*
 * Static helpers for the ring feature: device query parameters, cleanup of size and name text,
 * list merging, and writing a RingItem into the MediaStore audio table to set it as the phone,
 * notification, alarm or contact ringtone. The static title fields hold shared state:
 * RingtoneTitleLoader fills ringTitle, notificationTitle and alarmTitle, and hasEntry reads
 * titleCache. Each setAs method follows the same order: query the row by file path, insert one and
 * query again when none matches, then update the row's type flags and apply its content URI.
 */
package com.nd.hilauncherdev.myphone.myring.ringtone;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.datamodel.PandaPaths;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myphone.framework.data.NameComparator;
import com.nd.hilauncherdev.myphone.myring.model.RingItem;

import java.net.URLEncoder;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressWarnings("all")
public class RingUtils {

    /**
     * hasEntry reads the keys as phone numbers and the values as ringtone titles, both as String.
     */
    public static Map titleCache = new HashMap();
    public static String ringTitle;
    public static String notificationTitle;
    public static String alarmTitle;

    /**
     * Returns 1 on a match and 0 otherwise. With an empty number, any value that contains title
     * matches, spaces included. Otherwise the key must equal number and the value must equal title
     * with its spaces removed. Example: for the map {"123":"MyRing"}, the title "My Ring" and the
     * number "123" match, giving 1.
     */
    public static int hasEntry(Map map, String title, String number) {
        String phoneNo;
        String cachedTitle;
        for (Iterator iterator = map.entrySet().iterator(); iterator.hasNext(); ) {
            java.util.Map.Entry entry = (java.util.Map.Entry) iterator.next();
            if (number.equals("")) {
                if (((String) entry.getValue()).contains(title)) {
                    return 1;
                }
                continue;
            }
            phoneNo = (String) entry.getKey();
            cachedTitle = (String) entry.getValue();
            if (phoneNo.equals(number) && cachedTitle.equals(title.replace(" ", ""))) {
                return 1;
            }
        }

        return 0;
    }

    /**
     * 构建设备参数.
     *
     * @return 序列化后的设备参数
     */
    public static String buildDeviceParams() {
        // Builds "&sv=…&osv=…&cpu=…&imei=…&imsi=…&nt=…&dm=…" with each value URL-encoded as UTF-8,
        // sending "0" for a missing imei or imsi. Any exception stops the appending, and the text
        // built so far is returned.
        Context context = PandaPaths.getContext();
        final StringBuilder sb = new StringBuilder();
        sb.append("&sv=");
        try {
            sb.append(URLEncoder.encode(
                    TelephoneUtil.getAppVersionName(context), "UTF-8"));
            sb.append("&osv=");
            sb.append(URLEncoder.encode("" + Build.VERSION.SDK_INT, "UTF-8"));

            sb.append("&cpu=");
            sb.append(URLEncoder.encode(TelephoneUtil.getCpuAbis(), "UTF-8"));

            sb.append("&imei=");
            String imei = TelephoneUtil.getImei(context);
            if (StringUtils.isEmpty((CharSequence) (imei))) {
                sb.append(URLEncoder.encode(
                        "0", "UTF-8"));
            } else {
                sb.append(URLEncoder.encode(
                        imei, "UTF-8"));
            }
            sb.append("&imsi=");
            String imsi = TelephoneUtil.getSubscriberId(context);
            if (StringUtils.isEmpty((CharSequence) (imsi))) {
                sb.append(URLEncoder.encode(
                        "0", "UTF-8"));
            } else {
                sb.append(URLEncoder.encode(
                        imsi, "UTF-8"));
            }
            sb.append("&nt=");
            final String operator = TelephoneUtil.getOperatorCode(context);
            sb.append(URLEncoder.encode(operator, "UTF-8"));
            sb.append("&dm=");
            sb.append(URLEncoder.encode(Build.MODEL, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sb.toString();
    }

    /**
     * 统计参数: buildDeviceParams的参数, 值不经URL转义(HttpRequest2转义网址), 因拼在String.format的
     * 格式串后, 不含'%'.
     */
    public static String getStatParams() {
        // Example: a model value of "A%B" comes out as "AB".
        return Uri.decode(buildDeviceParams()).replace("%", "");
    }

    /**
     * A size text that contains a point after its first character is cut down: one ending in "KB"
     * loses its decimals ("12.34KB" gives "12KB"), and any other keeps one decimal and gets "MB"
     * ("3.456MB" gives "3.4MB"). If the cut goes out of range, as with "3.", the exception is
     * caught and the input is returned.
     */
    public static String shortenSize(String size) {
        try {
            if (size != null && size.indexOf(".") > 0) {
                if (size == null || size.equals("") || !size.substring(size.length() - 2, size.length()).equals("KB")) {
                    size = (new StringBuilder(String.valueOf(size.substring(0, size.indexOf(".") + 2)))).append("MB").toString();
                } else {
                    size = (new StringBuilder(String.valueOf(size.substring(0, size.indexOf(".")))))
                            .append("KB").toString();
                }
            }
        } catch (Exception e) {
        }
        return size;
    }

    /**
     * 还原铃声名中转义的字符, 如"&amp;"还原为"&"
     */
    public static String decodeName(String name) {
        // Names without '&' skip HTML parsing, and null passes through unchanged.
        if (name == null || name.indexOf('&') < 0) {
            return name;
        }
        return android.text.Html.fromHtml(name).toString();
    }

    private static List sortList(Comparator comparator, List dataList) {
        if (dataList != null && dataList.size() > 0) {
            // Sorts in place and returns the same list; null or empty lists are returned
            // untouched.
            Collections.sort(dataList, comparator);
        }
        return dataList;
    }

    public static List mergeByName(List listA, List listB) {
        NameComparator comparator = new NameComparator();
        if (listA != null && listA.size() > 0) {
            listA = sortList(comparator, listA);
        }
        if (listB != null && listB.size() > 0) {
            listB = sortList(comparator, listB);
        }
        // The result is listB itself: sorted listB followed by sorted listA, with each list sorted
        // only on its own.
        listB.addAll(listA);
        return listB;
    }

    public static void startContactLoad(Context context) {
        // The work runs on a background thread, so this returns at once.
        ThreadUtils.runInBackground(new ContactRingtoneLoader(context));
    }

    public static void loadDefaultRingtoneTitles(Context context, Handler handler) {
        // The titles go into the static fields, and the handler receives a message when they are
        // done.
        ThreadUtils.runInBackground(new RingtoneTitleLoader(context, handler));
    }

    /*****  设置 ************/

    public static void setAsRingtone(RingItem data, Context context) {
        // Reports the event first, then looks up the MediaStore row whose DATA equals getPath().
        StatisticsReporter.reportEvent(context, 4030201, "TYPE_RINGTONE");
        Uri resUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String filePath = data.getPath();
        Cursor cursor = context.getContentResolver().query(resUri, null,
                MediaStore.MediaColumns.DATA + "=?", new String[]{filePath}, null);
        // A newly inserted row is not in the open cursor, so it is closed and the query runs
        // again.
        if (cursor.getCount() <= 0) {
            insertMedia(data, context, resUri);

            cursor.close();
            cursor = context.getContentResolver().query(resUri, null,
                    MediaStore.MediaColumns.DATA + "=?", new String[]{filePath}, null);
        }

        // When there is still no row, nothing is updated, no toast is shown, and the cursor is
        // still closed.
        if (cursor.moveToFirst()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
            values.put(MediaStore.Audio.Media.IS_ALARM, false);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);

            // The row id is read from column 0 of a query that requests all columns.
            int _id = cursor.getInt(0);
            Uri newUri = ContentUris.withAppendedId(resUri, _id);
            context.getContentResolver().update(newUri, values, null, null);
            RingtoneManager.setActualDefaultRingtoneUri(context,
                    RingtoneManager.TYPE_RINGTONE, newUri);
            Toast.makeText(
                    context,
                    String.format(context.getString(R.string.myphone_ring_setting_ring_succ), data.getTitle()),
                    Toast.LENGTH_LONG).show();
        }
        cursor.close();
    }

    /**
     * DATA is set to the same getPath() value the setAs methods query on, so their second query
     * can find this row; SIZE receives the formatted size text.
     */
    public static void insertMedia(RingItem data, Context context, Uri resUri) {
        //更新内容提供者
        ContentValues cv = new ContentValues();
        cv.put(MediaStore.MediaColumns.DISPLAY_NAME, data.getTitle());
        cv.put(MediaStore.MediaColumns.DURATION, data.getDurationMillis());
        cv.put(MediaStore.MediaColumns.TITLE, data.getTitle());
        cv.put(MediaStore.MediaColumns.SIZE, data.getSizeText());
        cv.put(MediaStore.MediaColumns.DATA, data.getPath());
        context.getContentResolver().insert(resUri, cv);
    }

    /**
     * cantacId lists contacts that get this ring as their custom ringtone, and contactIdse lists
     * contacts whose custom ringtone is set to "". Both lists must hold Strings for toArray(new
     * String[0]). Unlike setAsRingtone, the default ringtone is left unchanged.
     */
    public static void setAsContactRingtone(List cantacId, List contactIdse,
                                            Context context, RingItem data) {
        StatisticsReporter.reportEvent(context, 4030201, "TYPE_Contacts");
        Uri resUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String filePath = data.getPath();
        Cursor cursor = context.getContentResolver().query(resUri, null,
                MediaStore.MediaColumns.DATA + "=?", new String[]{filePath}, null);
        if (cursor.getCount() <= 0) {
            insertMedia(data, context, resUri);

            cursor.close();
            cursor = context.getContentResolver().query(resUri, null,
                    MediaStore.MediaColumns.DATA + "=?", new String[]{filePath}, null);
        }
        if (cursor.moveToFirst()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
            values.put(MediaStore.Audio.Media.IS_ALARM, false);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);

            int _id = cursor.getInt(0);
            Uri newUri = ContentUris.withAppendedId(resUri, _id);
            context.getContentResolver().update(newUri, values, null, null);

            if (cantacId != null && cantacId.size() > 0) {
                ContentValues cv = new ContentValues();
                cv.put(ContactsContract.Contacts.CUSTOM_RINGTONE, newUri.toString());
                StringBuilder sb = new StringBuilder();
                sb.append(ContactsContract.Contacts._ID).append(" in (");
                // One placeholder per id; the trailing comma is then replaced by ')', so three ids
                // give "_id in (?,?,?)".
                for (int i = 0; i < cantacId.size(); i++) {
                    sb.append("?,");
                }
                sb.replace(sb.length() - 1, sb.length(), ")");
                context.getContentResolver().update(
                        ContactsContract.Contacts.CONTENT_URI, cv, sb.toString(),
                        (String[]) cantacId.toArray(new String[0]));
            }

            if (contactIdse != null && contactIdse.size() > 0) {
                ContentValues cv = new ContentValues();
                cv.put(ContactsContract.Contacts.CUSTOM_RINGTONE, "");
                StringBuilder sb = new StringBuilder();
                sb.append(ContactsContract.Contacts._ID).append(" in (");
                for (int i = 0; i < contactIdse.size(); i++) {
                    sb.append("?,");
                }
                sb.replace(sb.length() - 1, sb.length(), ")");
                context.getContentResolver().update(
                        ContactsContract.Contacts.CONTENT_URI, cv, sb.toString(),
                        (String[]) contactIdse.toArray(new String[0]));
            }
            Toast.makeText(
                    context,
                    String.format(context.getString(R.string.myphone_ring_setting_contact_succ), data.getTitle()),
                    Toast.LENGTH_LONG).show();
        }
        cursor.close();
    }

    /**
     * 处理文件名中的非法字符
     */
    public static String sanitizeFileName(String fileName) {
        // Replaces each of \ / : * ? " ' < | > with '_', escaping the characters that are special
        // in a regex; "a/b:c?" gives "a_b_c_". Null or empty names are returned as they are.
        try {
            if (fileName != null && fileName.length() > 0) {
                fileName = fileName.replaceAll("\\\\", "_");
                fileName = fileName.replaceAll("/", "_");
                fileName = fileName.replaceAll(":", "_");
                fileName = fileName.replaceAll("\\*", "_");
                fileName = fileName.replaceAll("\\?", "_");
                fileName = fileName.replaceAll("\"", "_");
                fileName = fileName.replaceAll("'", "_");
                fileName = fileName.replaceAll("<", "_");
                fileName = fileName.replaceAll("\\|", "_");
                fileName = fileName.replaceAll(">", "_");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileName;
    }

    public static void setAsNotification(RingItem data, Context context) {
        // Same sequence as setAsRingtone, but only the notification flag is set and the default
        // notification sound is changed.
        StatisticsReporter.reportEvent(context, 4030201, "TYPE_NOTIFICATION");
        Uri resUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String filePath = data.getPath();
        Cursor cursor = context.getContentResolver().query(resUri, null, MediaStore.MediaColumns.DATA + "=?",
                new String[]{filePath}, null);
        if (cursor.getCount() <= 0) {
            insertMedia(data, context, resUri);

            cursor.close();
            cursor = context.getContentResolver().query(resUri, null,
                    MediaStore.MediaColumns.DATA + "=?", new String[]{filePath}, null);
        }

        if (cursor.moveToFirst()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
            values.put(MediaStore.Audio.Media.IS_ALARM, false);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);

            int _id = cursor.getInt(0);
            Uri newUri = ContentUris.withAppendedId(resUri, _id);
            context.getContentResolver().update(newUri, values, null, null);

            RingtoneManager.setActualDefaultRingtoneUri(context,
                    RingtoneManager.TYPE_NOTIFICATION, newUri);
            Toast.makeText(
                    context,
                    String.format(context.getString(R.string.myphone_ring_setting_sms_succ), data.getTitle()),
                    Toast.LENGTH_LONG).show();
        }
        cursor.close();
    }

    public static void setAsAlarm(RingItem data, Context context) {
        // Same sequence as setAsRingtone, but only the alarm flag is set and the default alarm
        // sound is changed.
        StatisticsReporter.reportEvent(context, 4030201, "TYPE_ALARM");
        Uri resUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String filePath = data.getPath();
        Cursor cursor = context.getContentResolver().query(resUri, null, MediaStore.MediaColumns.DATA + "=?",
                new String[]{filePath}, null);
        if (cursor.getCount() <= 0) {
            insertMedia(data, context, resUri);

            cursor.close();
            cursor = context.getContentResolver().query(resUri, null,
                    MediaStore.MediaColumns.DATA + "=?", new String[]{filePath}, null);
        }

        if (cursor.moveToFirst()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
            values.put(MediaStore.Audio.Media.IS_ALARM, true);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);
            int _id = cursor.getInt(0);
            Uri newUri = ContentUris.withAppendedId(resUri, _id);
            context.getContentResolver().update(newUri, values, null, null);

            RingtoneManager.setActualDefaultRingtoneUri(context,
                    RingtoneManager.TYPE_ALARM, newUri);
            Toast.makeText(context, String.format(context.getString(R.string.myphone_ring_setting_alarm_succ), data.getTitle()),
                    Toast.LENGTH_LONG).show();
        }
        cursor.close();
    }
}
