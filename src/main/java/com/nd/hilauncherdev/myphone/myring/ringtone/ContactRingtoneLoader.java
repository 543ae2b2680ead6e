/*
 * Rebuilds RingUtils.titleCache, mapping each contact id to the title of that contact's custom
 * ringtone with spaces removed. As a Runnable it reads every contact, then queries each non-empty
 * custom_ringtone URI for a title column.
 */
package com.nd.hilauncherdev.myphone.myring.ringtone;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

class ContactRingtoneLoader implements Runnable {

    private final Context context;

    ContactRingtoneLoader(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            // Clearing first lets contacts whose ringtone was removed drop out of the cache.
            if (RingUtils.titleCache != null && RingUtils.titleCache.size() > 0) {
                RingUtils.titleCache.clear();
            }
            Cursor cursor = this.context.getContentResolver().query(
                    ContactsContract.Contacts.CONTENT_URI, new String[] {
                            "_id", "display_name", "custom_ringtone"
                    }, null, null, null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String name = "";
                    String contactid = cursor.getString(0);
                    String ring = cursor.getString(2);
                    if (ring != null && !ring.equals("")) {

                        Uri u = Uri.parse(ring); //custom_ringtone 保存的是uri

                        Cursor query = this.context.getContentResolver().query(u, null,
                                null, null, null);

                        if (query != null) {
                            // Each row of the ringtone query overwrites the same contact's entry,
                            // so the last row wins. A title of "My Song" is stored as "MySong".
                            while(query.moveToNext()){
                                try {
                                	name = query.getString(query.getColumnIndexOrThrow("title")).replace(" ", "");
								} catch (Exception e) {
									// If there is no title column, column 2 of the row is read as
									// another URI, and the title is taken from that query instead.
									String ringPath = query.getString(2);
									
									Uri TitleUri = Uri.parse(ringPath);
									
									Cursor TitleCursor = this.context.getContentResolver().query(TitleUri, 
											null,
		                                    null, null, null);
									
									while (TitleCursor.moveToNext()) {
										name = TitleCursor.getString(TitleCursor.getColumnIndexOrThrow("title")).replace(" ", "");
									}
									TitleCursor.close();
								}
                                RingUtils.titleCache.put(contactid, name);
                            }
                            query.close();
                        }
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            // Any exception ends the whole pass and leaves the cache partly filled.
            e.printStackTrace();
        }

        return;

    }

}
