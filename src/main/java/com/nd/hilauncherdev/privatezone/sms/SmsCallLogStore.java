/*
 * Keeps a private, per-identity copy of SMS threads, messages, contacts and call logs in a local
 * database, and moves records between it and the Android SMS and call-log providers. Message
 * bodies and thread snippets are stored encrypted with CryptoUtils; readSms and readThread can
 * encrypt or decrypt these fields as they map cursor rows. Migration methods query a system
 * provider, insert copies locally, then delete the system rows. Restore methods write private rows
 * back to the system, and the bulk delete methods call them first when asked to. Methods that
 * build their own PrivateZoneDbHelper close it in finally, while those given a DatabaseAccess
 * leave it open for the caller.
 */
package com.nd.hilauncherdev.privatezone.sms;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.CallLog;
import android.provider.CallLog.Calls;
import android.telephony.PhoneNumberUtils;

import com.nd.hilauncherdev.core.db.DatabaseAccess;
import com.nd.hilauncherdev.privatezone.db.PrivateZoneDao;
import com.nd.hilauncherdev.privatezone.model.CallLogEntry;
import com.nd.hilauncherdev.privatezone.model.CallLogTarget;
import com.nd.hilauncherdev.privatezone.model.CallLogType;
import com.nd.hilauncherdev.privatezone.model.CallLogWriter;
import com.nd.hilauncherdev.privatezone.model.Contact;
import com.nd.hilauncherdev.privatezone.model.MessageEntry;
import com.nd.hilauncherdev.privatezone.model.SmsMessage2;
import com.nd.hilauncherdev.privatezone.model.SmsUris;
import com.nd.hilauncherdev.privatezone.model.ThreadIdResolver;
import com.nd.hilauncherdev.privatezone.util.CryptoUtils;
import com.nd.hilauncherdev.privatezone.util.PhoneNumberUtils2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SmsCallLogStore {

    /**
     * Raw system SMS table; restoreThreadSms reads messages of one conversation from it and then
     * deletes them there.
     */
    public static final Uri SMS_URI = Uri.parse("content://sms");
    /**
     * System conversation list; queried with recipient_ids to find a conversation's _id and
     * message_count.
     */
    public static final Uri MMS_SMS_CONVERSATIONS_URI = Uri.parse("content://mms-sms/conversations?simple=true");
    /**
     * System table of canonical addresses; its _id is what conversations list in recipient_ids, so
     * an address is first matched here to get that id.
     */
    public static final Uri CANONICAL_ADDRESSES_URI = Uri.parse("content://mms-sms/canonical-addresses");
    /**
     * Selects what readSms and readThread do to the body or snippet: MODE_PLAIN keeps the column
     * value, MODE_ENCRYPT encrypts it as read (used when copying system rows in), and MODE_DECRYPT
     * decrypts it (used when reading private rows out).
     */
    private final static int MODE_PLAIN = 0, MODE_ENCRYPT = 1, MODE_DECRYPT = 2;

    /**
     * Maps the current row to a Contact; the cursor must carry all six columns named here, as rows
     * of the private Contacts table do, and it is not advanced.
     */
    private Contact readContact(Cursor cursor) {
        Contact contact = new Contact();
        contact.id = cursor.getLong(cursor.getColumnIndex(BaseColumns._ID));

        contact.name = cursor.getString(cursor.getColumnIndex("name"));
        contact.address = cursor.getString(cursor.getColumnIndex("address"));
        contact.identityId = cursor.getLong(cursor.getColumnIndex("identity_id"));
        contact.date = cursor.getLong(cursor.getColumnIndex("date"));
        contact.autoHangUp = cursor.getInt(cursor.getColumnIndex("auto_hang_up"));

        return contact;
    }

    /**
     * Maps the current row of the threads table; only the snippet passes through the crypto mode,
     * and the decrypted result is wrapped in a new String.
     */
    private MessageEntry readThread(Cursor cursor, int mode) {
        MessageEntry cl = new MessageEntry();
        cl.id = cursor.getLong(cursor.getColumnIndex(BaseColumns._ID));
        cl.address = cursor.getString(cursor.getColumnIndex("address"));
        cl.date = cursor.getLong(cursor.getColumnIndex("date"));
        cl.identityId = cursor.getLong(cursor.getColumnIndex("identity_id"));
        cl.messageCount = cursor.getInt(cursor.getColumnIndex("message_count"));
        cl.snippet = cursor.getString(cursor.getColumnIndex("snippet"));
        if (mode == MODE_ENCRYPT) {
            cl.snippet = CryptoUtils.encrypt(cl.snippet, CryptoUtils.keyString);
        } else if (mode == MODE_DECRYPT) {
            cl.snippet = new String(CryptoUtils.decrypt(cl.snippet, CryptoUtils.keyString)).toString();
        }
        cl.unreadCount = cursor.getInt(cursor.getColumnIndex("unread_count"));
        cl.error = cursor.getInt(cursor.getColumnIndex("error"));

        return cl;
    }

    /**
     * Used both for private sms rows and for rows of the system SMS provider, since all columns
     * read here exist in both; the id is the source row's _id and is not reused when the message
     * is inserted elsewhere.
     */
    private SmsMessage2 readSms(Cursor cursor, int mode) {
        SmsMessage2 sm = new SmsMessage2();

        sm.id = cursor.getLong(cursor.getColumnIndex(BaseColumns._ID));
        sm.body = cursor.getString(cursor.getColumnIndex("body"));
        // Only the body is transformed; date, flags and thread id are copied unchanged, so a later
        // insertSms with MODE_PLAIN keeps an already encrypted body as is.
        if (mode == MODE_ENCRYPT) {
            sm.body = CryptoUtils.encrypt(sm.body, CryptoUtils.keyString);
        } else if (mode == MODE_DECRYPT) {
            sm.body = new String(CryptoUtils.decrypt(sm.body, CryptoUtils.keyString)).toString();
        }
        sm.date = cursor.getLong(cursor.getColumnIndex("date"));
        sm.read = cursor.getInt(cursor.getColumnIndex("read"));
        sm.seen = cursor.getInt(cursor.getColumnIndex("seen"));
        sm.status = cursor.getInt(cursor.getColumnIndex("status"));
        sm.type = cursor.getInt(cursor.getColumnIndex("type"));
        sm.threadId = cursor.getLong(cursor.getColumnIndex("thread_id"));

        return sm;
    }

    /**
     * Moves the system call log entries matching the address into the private store
     * and removes them from the system call log.
     *
     * @return the number of moved entries
     */
    public int migrateCallLogs(Context context, String address, long time) {
        // Copies every matching system call-log row into the private calllogs table under the
        // given identity, then deletes them from the system; the return counts rows copied, even
        // if the later delete fails.
        Cursor c = null;
        PrivateZoneDbHelper helper = null;
        int i = 0;
        try {
            // The cleaned address feeds a leading-wildcard LIKE, so any stored number ending with
            // it matches; for example a cleaned address 5551234 matches both 5551234 and
            // +15551234.
            String callLogAddress = PhoneNumberUtils2.removeSeparators(address);
            helper = new PrivateZoneDbHelper(context);
            String[] mProjection = { Calls.NUMBER, Calls.TYPE, Calls.NEW, Calls.DATE, Calls._ID, Calls.DURATION };

            ContentResolver cr = context.getContentResolver();
            c = cr.query(Calls.CONTENT_URI, mProjection, Calls.NUMBER + " like ?", new String[] { "%" + callLogAddress }, null);
            while (c.moveToNext()) {
                CallLogEntry cl = new CallLogEntry();
                cl.type = c.getInt(c.getColumnIndex(Calls.TYPE));
                cl.state = c.getInt(c.getColumnIndex(Calls.NEW));
                cl.duration = c.getLong(c.getColumnIndex(Calls.DURATION));
                // The stored address has its country code stripped, so private rows may differ
                // from the address the caller passed in.
                cl.address = PhoneNumberUtils2.stripCountryCode(c.getString(c.getColumnIndex(Calls.NUMBER)));
                cl.date = c.getLong(c.getColumnIndex(Calls.DATE));
                // The time argument is stored as the entry's identity id.
                cl.identityId = time;
                // Rows are inserted one at a time; if any insert throws, control jumps to catch
                // and the system delete below never runs, so the system rows are kept.
                PrivateZoneDao.insertCallLog(helper, cl);
                i++;
            }

            // The delete uses the same pattern as the query and runs only after the loop has
            // copied every matched row.
            cr.delete(Calls.CONTENT_URI, Calls.NUMBER + " like ?", new String[] { "%" + callLogAddress });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
            if (helper != null)
                helper.close();
        }
        return i;
    }

    /**
     * Returns the new row id from db.insert without setting it on the Contact; addContactWithFlags
     * stores it there.
     */
    public long insertContact(DatabaseAccess db, Contact c) {
        ContentValues v = new ContentValues();
        v.put("address", c.address);
        v.put("name", c.name);
        v.put("identity_id", c.identityId);
        v.put("date", c.date);
        v.put("auto_hang_up", c.autoHangUp);
        return db.insert("Contacts", v);
    }

    /**
     * With MODE_ENCRYPT the passed object's body is overwritten with ciphertext, so the caller's
     * SmsMessage2 holds the encrypted body afterwards; other modes store the body unchanged. Only
     * body, date, read, type and thread_id are written, so seen and status are not kept and the id
     * comes from the insert.
     */
    public long insertSms(DatabaseAccess db, SmsMessage2 sm, int mode) {
        ContentValues values = new ContentValues();
        if (mode == MODE_ENCRYPT) {
            sm.body = CryptoUtils.encrypt(sm.body, CryptoUtils.keyString);
        }
        values.put("body", sm.body);
        values.put("date", sm.date);
        values.put("read", sm.read);
        values.put("type", sm.type);
        values.put("thread_id", sm.threadId);

        return db.insert("sms", values);
    }

    /**
     * Joins threads to Contacts by address; when no row matches or the query fails it returns an
     * empty Contact rather than null, unlike queryContactByAddress.
     */
    public Contact queryContactByThread(DatabaseAccess db, long threadId, long identityId) {
        Cursor c = null;
        Contact contact = new Contact();
        try {
            c = db.rawQuery("select c.* from threads t, Contacts c where t.address=c.address and t._id=? and c.identity_id=?",
                    new String[] { String.valueOf(threadId), String.valueOf(identityId) });
            if (c.moveToFirst()) {
                contact = readContact(c);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }
        return contact;
    }

    /**
     * Returns null when there is no matching contact for this identity or when the query throws.
     */
    public Contact queryContactByAddress(DatabaseAccess db, String address, long identityId) {
        Cursor c = null;
        Contact contact = null;
        try {
            c = db.rawQuery("select * from Contacts where address=? and identity_id=?",
                    new String[] { address, String.valueOf(identityId) });

            if (c.moveToFirst()) {
                contact = readContact(c);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }
        return contact;
    }

    /**
     * Same as addContactWithFlags with flags 0, stored as auto_hang_up.
     */
    public Contact addContact(DatabaseAccess db, String address, String name, long identityId) {
        return addContactWithFlags(db, address, name, identityId, 0);
    }

    /**
     * Stamps the contact with the current time as its date; the returned id is whatever
     * insertContact reports.
     */
    public Contact addContactWithFlags(DatabaseAccess db, String address, String name, long identityId, int flags) {
        Contact contact = new Contact();
        contact.address = address;
        contact.name = name;
        contact.identityId = identityId;
        contact.date = System.currentTimeMillis();
        contact.autoHangUp = flags;
        contact.id = insertContact(db, contact);
        return contact;
    }

    /**
     * Files one new message into the private store: finds or creates the thread for this address
     * and identity, refreshes its snippet, then inserts the message encrypted and unread.
     */
    public SmsMessage2 addSms(DatabaseAccess db, String address, String body, int type, long date, long identityId) {
        SmsMessage2 sm = new SmsMessage2();
        sm.date = date;
        sm.read = 0; // unread
        sm.type = type;

        // Only the id of the found thread is used; its decrypted snippet is discarded.
        MessageEntry cl = queryThreadByAddress(db, address, identityId);
        long threadId = 0;
        if (cl == null) {
            // A new thread starts with message and unread counts of 1 and the encrypted body as
            // its snippet, so no extra update is needed for this first message.
            threadId = insertThread(db, CryptoUtils.encrypt(body, CryptoUtils.keyString), address, identityId);
        } else {
            threadId = cl.id;
            // An existing thread gets both counts raised by one and its date set to now rather
            // than to the message date.
            updateThread(db, threadId, CryptoUtils.encrypt(body, CryptoUtils.keyString), identityId);
        }

        sm.body = body;
        sm.threadId = threadId;

        // insertSms encrypts the body again from the plain text set above, so thread snippet and
        // stored body are encrypted separately; the returned sm carries the encrypted body.
        sm.id = insertSms(db, sm, MODE_ENCRYPT);

        return sm;
    }

    /**
     * Returns the thread's messages with bodies decrypted; an error yields whatever was read
     * before it, possibly an empty list.
     */
    public List listSmsByThread(DatabaseAccess db, long threadId) {
        Cursor c = null;
        List sms = new ArrayList();
        try {
            c = db.queryByColumn("sms", "thread_id", String.valueOf(threadId), "date");
            while (c.moveToNext()) {
                sms.add(readSms(c, MODE_DECRYPT));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }
        return sms;
    }

    /**
     * Finds messages through the thread's address and identity instead of a thread id, oldest
     * first, with bodies decrypted; restoreSmsByAddress relies on the plain text it returns.
     */
    public List listSmsByAddress(DatabaseAccess db, String address, long identityId) {
        Cursor c = null;
        List sms = new ArrayList();
        try {
            c = db.rawQuery("select s.* from threads t, sms s where t._id=s.thread_id and t.address=? and t.identity_id=? order by s.date",
                    new String[] { address, String.valueOf(identityId) });

            while (c.moveToNext()) {
                sms.add(readSms(c, MODE_DECRYPT));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }
        return sms;
    }

    /**
     * Used when one message is added: counts rise by exactly one and identity_id is rewritten with
     * the given value; the snippet is stored as passed, so callers pass ciphertext.
     */
    public void updateThread(DatabaseAccess db, long threadId, String snippet, long identityId) {
        String sql = "UPDATE threads SET date=?,  message_count=message_count+1, snippet=?, unread_count=unread_count+1, identity_id=? where _id=?";
        Object[] args = new Object[4];
        args[0] = System.currentTimeMillis();
        args[1] = snippet;
        args[2] = identityId;
        args[3] = threadId;
        db.execSql(sql, args);
    }

    /**
     * Address and identity select the rows; only the name and auto_hang_up flags change.
     */
    public void updateContact(DatabaseAccess db, String contactName, String address, int flags, long identityId) {
        ContentValues values = new ContentValues();
        values.put("name", contactName);
        values.put("auto_hang_up", flags);
        db.update("Contacts", values, "address=? and identity_id=?",
                new String[] { address, String.valueOf(identityId) });
    }

    /**
     * Deletes contacts of this identity and of every identity with a larger id; returns true only
     * when at least one row was removed, and false on errors.
     */
    public boolean deleteContactsFromIdentity(Context c, long currentIdentity) {
        PrivateZoneDbHelper helper = null;
        try {
            helper = new PrivateZoneDbHelper(c);
            return helper.delete("Contacts", "identity_id>=?", new String[] { String.valueOf(currentIdentity) }) > 0;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null)
                helper.close();
        }
        return false;
    }

    /**
     * Writes each private message for the address back into the system SMS provider, using the
     * system thread id for that address. Private rows are not deleted here; the callers do that
     * afterwards.
     */
    public boolean restoreSmsByAddress(Context c, DatabaseAccess helper, String originalAddress, long identityId) {
        try {
            List smss = listSmsByAddress(helper, originalAddress, identityId);
            long threadId = ThreadIdResolver.getThreadId(c, originalAddress);
            // Bodies arrive decrypted from listSmsByAddress, so plain text goes back to the
            // system, each row marked seen with status -1.
            for (Iterator it = smss.iterator(); it.hasNext();) {
                SmsMessage2 sm = (SmsMessage2) it.next();

                ContentValues values = new ContentValues();
                values.put("thread_id", threadId);
                values.put("address", originalAddress);
                values.put("date", sm.date);
                values.put("read", sm.read);
                values.put("status", -1);
                values.put("type", sm.type);
                values.put("body", sm.body);
                values.put("seen", 1);
                values.put("protocol", 0);

                c.getContentResolver().insert(SmsUris.SMS, values);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Rethrowing lets a calling delete method fall into its own catch before running its
            // delete SQL, so private rows are kept when a restore fails.
            throw new RuntimeException("@@@@@ restoreSmsByAddress() failed: " + e.getMessage());
        }
    }

    /**
     * Deletes private call logs by the addresses of the given CallLogEntry items, which arrive in
     * smsList, optionally writing them back to the system first. Returns false for a null or empty
     * list.
     */
    public boolean deleteCallLogs(Context c, List smsList, long identityId, boolean backToSysDB) {
        PrivateZoneDbHelper helper = null;
        try {
            if (smsList == null || smsList.size() == 0)
                return false;
            StringBuilder times = new StringBuilder();

            helper = new PrivateZoneDbHelper(c);
            for (int i = 0; i < smsList.size(); i++) {
                CallLogEntry cl = (CallLogEntry) smsList.get(i);
                if (backToSysDB) {
                    // A failed restore throws and aborts the whole call before any delete, and an
                    // address listed twice is restored once per occurrence.
                    restoreCallLogByAddress(c, helper, cl.address, identityId);
                }
                // Each address is single-quoted with inner quotes doubled and a null becomes the
                // text null; for example 555 and O'Neil give '555', 'O''Neil'.
                times.append("'").append(String.valueOf(cl.address).replace("'", "''")).append("'");
                if (i != smsList.size() - 1) {
                    times.append(", ");
                }
            }

            // The identity id is formatted straight into the statement, so only rows of that
            // identity with a listed address go.
            String sql = String.format("delete from calllogs where identity_id=%s and address in (%s)", identityId, times.toString());
            return helper.exec(sql);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null)
                helper.close();
        }
        return false;
    }

    /**
     * Marks one message read and lowers its thread's unread_count by one in a single batch; the
     * count drops whether or not the message was already read, so pass only unread messages.
     */
    public boolean markSmsRead(DatabaseAccess db, SmsMessage2 sm) {
        try {
            return db.execBatch(new String[] { "update sms set read=1 where _id=" + sm.id,
                    "update threads set unread_count=unread_count-1 where _id=" + sm.threadId }, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reports whether the system holds records for the address: index 0 is set for SMS, index 1
     * for call logs. On any error the flags found so far are returned.
     */
    public boolean[] checkAddressHasRecords(Context c, String address) {
        Cursor cursor = null;
        boolean[] result = new boolean[2];

        ContentResolver cr = c.getContentResolver();
        try {
            // check call logs
            cursor = cr.query(CallLog.Calls.CONTENT_URI, new String[] { CallLog.Calls.NUMBER }, CallLog.Calls.NUMBER + " like ?",
                    new String[] { "%" + address }, null);
            // A call-log match returns at once, so index 0 stays false even if SMS also exist.
            if (cursor.getCount() + 0 > 0) {
                result[1] = true;
                return result;
            }

            // check sms
            cursor.close();
            // Despite its name this first holds the canonical address _id, which is what
            // conversations list in recipient_ids.
            long threadId = 0;
            cursor = cr.query(CANONICAL_ADDRESSES_URI, null, null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    // Canonical addresses are compared after country-code stripping using
                    // PhoneNumberUtils.compare, and the first match wins.
                    if (PhoneNumberUtils.compare(address, PhoneNumberUtils2.stripCountryCode(cursor.getString(cursor
                            .getColumnIndex("address"))))) {
                        threadId = cursor.getLong(cursor.getColumnIndex("_id"));
                        break;
                    }
                } while (cursor.moveToNext());
            }

            if (threadId != 0) {
                cursor.close();
                // Only a conversation whose recipient_ids equals that single id is found, and it
                // counts only with a positive message_count.
                cursor = cr.query(MMS_SMS_CONVERSATIONS_URI, new String[] { BaseColumns._ID, "message_count" }, "recipient_ids=?",
                        new String[] { Long.toString(threadId) }, null);

                if (cursor.moveToFirst()) {
                    if (cursor.getInt(cursor.getColumnIndex("message_count")) > 0) {
                        result[0] = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Moves one system SMS conversation for the address into the private store under the identity
     * and returns how many messages were copied. It returns 0 early when no canonical address,
     * conversation or message is found.
     */
    public int restoreThreadSms(Context c, String address, long identityId) {
        PrivateZoneDbHelper helper = null;
        int num = 0;
        Cursor cursor = null;
        ContentResolver cr = c.getContentResolver();
        try {
            long threadId = 0;
            cursor = cr.query(CANONICAL_ADDRESSES_URI, null, null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    if (PhoneNumberUtils.compare(address, PhoneNumberUtils2.stripCountryCode(cursor.getString(cursor
                            .getColumnIndex("address"))))) {
                        threadId = cursor.getLong(cursor.getColumnIndex("_id"));
                        break;
                    }
                } while (cursor.moveToNext());
            } else {
                return num;
            }

            if (threadId == 0) {
                return num;
            }

            cursor.close();
            cursor = cr.query(MMS_SMS_CONVERSATIONS_URI, new String[] { BaseColumns._ID, "message_count" }, "recipient_ids=?",
                    new String[] { Long.toString(threadId) }, null);

            if (!cursor.moveToFirst()) {
                return num;
            }
            int msgCount = cursor.getInt(cursor.getColumnIndex("message_count"));
            if (msgCount == 0)
                return num;
            // From here threadId is the conversation's _id, replacing the canonical address id
            // used above.
            threadId = cursor.getLong(cursor.getColumnIndex("_id"));

            // now we have the thread ID of a thread that is not empty. Get its
            // messages

            helper = new PrivateZoneDbHelper(c);
            cursor.close();
            // Newest first, so the first row is the latest message and supplies the thread snippet
            // and date.
            cursor = cr.query(SMS_URI, null, "thread_id=?", new String[] { Long.toString(threadId) }, "date DESC");

            // add each message to my db
            long newThreadId = -1L;
            while (cursor.moveToNext()) {
                // Bodies are encrypted as they are read, which is why insertSms below uses
                // MODE_PLAIN and insertThread gets ciphertext as the snippet.
                SmsMessage2 sm = readSms(cursor, MODE_ENCRYPT);
                if (cursor.isFirst()) {
                    // very first entry, set some stuff in the thread
                    MessageEntry mc = queryThreadByAddress(helper, address, identityId);
                    if (mc == null) {
                        // A new private thread starts with message and unread counts of 1
                        // regardless of how many rows follow.
                        newThreadId = insertThread(helper, sm.body, address, identityId);
                    } else {
                        newThreadId = mc.id;

                        ContentValues values = new ContentValues();
                        // The message count is raised by the number of rows this loop will copy,
                        // and only when the new message is later than the stored one are the
                        // snippet and date replaced.
                        values.put("message_count", mc.messageCount + Math.min(msgCount, cursor.getCount()));
                        if (mc.date < sm.date) {
                            values.put("date", sm.date);
                            values.put("snippet", sm.body);
                        }
                        helper.update("threads", values, "_id=?", new String[] { String.valueOf(newThreadId) });
                    }
                }
                // Every copied message points at the private thread, never at the system thread
                // id.
                sm.threadId = newThreadId;
                insertSms(helper, sm, MODE_PLAIN);
                num++;
                // The loop copies at most message_count rows; for 3 rows and a count of 3 the
                // third pass brings msgCount to 0, the system rows of that thread are deleted, and
                // the loop ends. With no rows the loop never runs and nothing is deleted.
                if (--msgCount == 0 || cursor.isLast()) {
                    // all physical rows are restored to myDB now. remove
                    // them from
                    // system
                    String deleteWhere = "thread_id=?";
                    c.getContentResolver().delete(SMS_URI, deleteWhere, new String[] { Long.toString(threadId) });
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            if (helper != null)
                helper.close();
        }
        return num;

    }

    /**
     * Creates a thread already counting one message, unread, dated now; callers pass an encrypted
     * snippet.
     */
    public long insertThread(DatabaseAccess db, String snippet, String address, long identityId) {
        ContentValues values = new ContentValues();

        values.put("address", address);
        values.put("date", System.currentTimeMillis());
        values.put("identity_id", identityId);
        values.put("message_count", 1);
        values.put("snippet", snippet);
        values.put("unread_count", 1);

        long threadId = db.insert("threads", values);
        return threadId;
    }

    /**
     * Contacts of this identity and all lower identity ids, in ascending identity order.
     */
    public List listContactsUpTo(DatabaseAccess db, long identityId) {
        Cursor c = null;
        List smsList = new ArrayList();
        try {
            c = db.rawQuery("select * from Contacts where identity_id<=? order by identity_id", new String[] { String.valueOf(identityId) });
            while (c.moveToNext()) {
                smsList.add(readContact(c));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }
        return smsList;
    }

    /**
     * Deletes identity_password rows with a larger _id first, then rewrites the pwd and pwd_type
     * of the row whose _id equals the identity; errors are printed and ignored.
     */
    public void resetContactPasswords(Context c, long identityId) {
        PrivateZoneDbHelper helper = null;
        try {
            helper = new PrivateZoneDbHelper(c);
            helper.delete("identity_password", "_id>?", new String[] { String.valueOf(identityId) });

            ContentValues values = new ContentValues();
            values.put("pwd", CryptoUtils.encrypt("", CryptoUtils.keyString));
            values.put("pwd_type", 1);
            helper.update("identity_password", values, "_id=?", new String[] { String.valueOf(identityId) });

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null)
                helper.close();
        }
    }

    /**
     * Writes each private call log for the address and identity back to the system call log.
     * Private rows stay; callers delete them. Returns true even when nothing was found.
     */
    public boolean restoreCallLogByAddress(Context c, DatabaseAccess helper, String originalAddress, long identityId) {
        try {
            List callLogs = PrivateZoneDao.listCallLogs(helper, identityId, originalAddress);

            for (Iterator it = callLogs.iterator(); it.hasNext();) {
                CallLogEntry log = (CallLogEntry) it.next();

                // The target Uri is resolved again for each entry from the same context and
                // address.
                android.net.Uri callLogsUri = CallLogTarget.resolveUri(c, originalAddress);
                CallLogWriter.write(callLogsUri, c, originalAddress, CallLogType.DEFAULT, log.type, log.date, log.duration);
                // restore to system
                // db
            }
        } catch (Exception e) {
            e.printStackTrace();
            // As in restoreSmsByAddress, rethrowing stops the calling delete method before it
            // removes any private rows.
            throw new RuntimeException("@@@@@  restoreCallLogByAddress failed: " + e.getMessage());
        }
        return true;
    }

    /**
     * Deletes the private threads of the given entries and their messages, optionally restoring
     * messages to the system first. Returns false for a null or empty list or on failure.
     */
    public boolean deleteThreadsAndSms(Context c, List threadEntries, long identityId, boolean backToSysDB) {
        PrivateZoneDbHelper helper = null;
        try {
            if (threadEntries == null || threadEntries.size() == 0)
                return false;
            StringBuilder address = new StringBuilder();
            helper = new PrivateZoneDbHelper(c);
            for (int i = 0; i < threadEntries.size(); i++) {
                MessageEntry mc = (MessageEntry) threadEntries.get(i);
                if (backToSysDB) {
                    restoreSmsByAddress(c, helper, mc.address, identityId);
                }

                // Addresses are quoted and escaped the same way as in deleteCallLogs.
                address.append("'").append(String.valueOf(mc.address).replace("'", "''")).append("'");
                if (i != threadEntries.size() - 1) {
                    address.append(", ");
                }
            }
            // Messages are deleted before threads because this subquery finds their thread ids
            // through the threads table; in the other order no message would match.
            String deleteSmsByAddressSql = String.format(
                    "delete from sms where thread_id in (select _id from threads where identity_id=%s and address in (%s))",
                    identityId, address.toString());
            String deleteThreadByAddressSql = String.format("delete from threads where identity_id=%s and address in (%s)", identityId,
                    address.toString());
            return helper.execBatch(new String[] { deleteSmsByAddressSql, deleteThreadByAddressSql }, true);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null)
                helper.close();
        }
        return false;
    }

    /**
     * Tests only whether a row exists; select 1 avoids reading any columns.
     */
    public boolean hasContact(DatabaseAccess db, String address, long identityId) {
        boolean result = false;
        Cursor c = null;

        try {
            c = db.rawQuery("select 1 from Contacts where address=? and identity_id=?", new String[] { address, String.valueOf(identityId) });
            if (c.moveToFirst()) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            c.close();
        }
        return result;
    }

    /**
     * Returns the first matching thread with its snippet decrypted, or null when none matches or
     * the query fails.
     */
    public MessageEntry queryThreadByAddress(DatabaseAccess db, String address, long identityId) {
        Cursor c = null;
        MessageEntry cl = null;

        try {
            c = db.rawQuery("select * from threads where address=? and identity_id=?", new String[] { address, String.valueOf(identityId) });
            if (c.moveToFirst()) {
                cl = readThread(c, MODE_DECRYPT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }
        return cl;
    }

    /**
     * The inner join with Contacts of the same identity drops threads without such a contact; the
     * rest come newest first, each named after its contact.
     */
    public List listThreads(DatabaseAccess db, long identityId) {
        Cursor c = null;
        List threads = new ArrayList();
        try {
            c = db.rawQuery("select t.*, c.name from threads t, Contacts c where t.address=c.address and t.identity_id=? and c.identity_id=? order by t.date DESC",
                    new String[] { String.valueOf(identityId), String.valueOf(identityId) });
            while (c.moveToNext()) {
                MessageEntry cl = readThread(c, MODE_DECRYPT);
                cl.name = c.getString(c.getColumnIndex("name"));
                threads.add(cl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }

        return threads;
    }

    /**
     * Same identity-and-above rule as deleteContactsFromIdentity, applied to calllogs.
     */
    public boolean deleteCallLogsFromIdentity(Context c, long currentIdentity) {
        PrivateZoneDbHelper helper = null;
        try {
            helper = new PrivateZoneDbHelper(c);
            return helper.delete("calllogs", "identity_id>=?", new String[] { String.valueOf(currentIdentity) }) > 0;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null)
                helper.close();
        }
        return false;
    }

    /**
     * Removes the given contacts of an identity together with their messages, threads and call
     * logs in one batch, optionally restoring messages and call logs to the system first.
     */
    public boolean deleteContactsSmsAndCallLogs(Context c, List smsList, long identityId, boolean backTosysDB) {
        PrivateZoneDbHelper helper = null;
        try {
            if (smsList == null || smsList.size() == 0)
                return false;
            StringBuilder addresses = new StringBuilder();

            helper = new PrivateZoneDbHelper(c);
            for (int i = 0; i < smsList.size(); i++) {
                Contact contact = (Contact) smsList.get(i);
                if (backTosysDB) {
                    restoreSmsByAddress(c, helper, contact.address, identityId);
                    restoreCallLogByAddress(c, helper, contact.address, identityId);
                }
                addresses.append("'").append(String.valueOf(contact.address).replace("'", "''")).append("'");
                if (i != smsList.size() - 1) {
                    addresses.append(", ");
                }
            }

            // The message delete runs first because its subquery needs the thread rows that the
            // next statement removes.
            String deleteSmsSql = String.format(
                    "delete from sms where thread_id in (select _id from threads where identity_id=%s and address in (%s))",
                    identityId, addresses.toString());
            String deleteThreadSql = String.format("delete from threads where identity_id=%s and address in (%s)", identityId,
                    addresses.toString());
            String deleteContactSql = String.format("delete from Contacts where identity_id=%s and address in (%s)", identityId,
                    addresses.toString());
            String deleteCallLogSql = String.format("delete from calllogs where identity_id=%s and address in (%s)", identityId,
                    addresses.toString());
            return helper.execBatch(new String[] { deleteSmsSql, deleteThreadSql, deleteContactSql, deleteCallLogSql }, true);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null)
                helper.close();
        }
        return false;
    }

    /**
     * Received messages only: type 1 is the inbox type of the Android SMS provider, whose values
     * are copied into this table. Newest first, bodies decrypted.
     */
    public List listReceivedSmsByReadState(DatabaseAccess db, int read, long identityId) {
        Cursor c = null;
        List sms = new ArrayList();
        try {
            c = db.rawQuery("select s.* from threads t, sms s where t._id=s.thread_id and s.read = ? and t.identity_id=? and s.type = 1 order by s.date desc",
                    new String[] { String.valueOf(read), String.valueOf(identityId) });
            while (c.moveToNext()) {
                sms.add(readSms(c, MODE_DECRYPT));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }
        return sms;
    }

    /**
     * Contacts of exactly this identity, newest first by date.
     */
    public List listContacts(DatabaseAccess db, long identityId) {
        Cursor c = null;
        List contacts = new ArrayList();
        try {
            c = db.queryByColumn("Contacts", "identity_id", String.valueOf(identityId), "date DESC");
            while (c.moveToNext()) {
                contacts.add(readContact(c));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }
        return contacts;
    }

    /**
     * Removes threads of this identity and of all larger identity ids, with their messages.
     */
    public void deleteThreadsFromIdentity(Context c, long currentIdentity) {
        PrivateZoneDbHelper helper = null;
        Cursor cursor = null;
        try {
            helper = new PrivateZoneDbHelper(c);
            cursor = helper.query("threads", new String[] { "_id" }, "identity_id>=?", new String[] { String.valueOf(currentIdentity) },
                    null, null, null);
            // Messages are deleted one thread at a time while the thread ids can still be read,
            // before the threads themselves are removed.
            while (cursor.moveToNext()) {
                String threadId = cursor.getString(0);
                helper.delete("sms", "thread_id=?", new String[] { threadId });
            }
            helper.delete("threads", "identity_id>=?", new String[] { String.valueOf(currentIdentity) });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            if (helper != null)
                helper.close();
        }
    }

    /**
     * Clears the thread's unread count and marks all its messages read in one batch; returns false
     * if it throws.
     */
    public boolean markThreadRead(DatabaseAccess db, long threadId) {
        try {
            return db.execBatch(new String[] { "update threads set unread_count=0 where _id=" + threadId,
                    "update sms set read=1 where thread_id=" + threadId }, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
