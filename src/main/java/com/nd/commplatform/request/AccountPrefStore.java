/*
 * Keeps an ordered in-memory list of account records, each a name and a password, loaded as JSON
 * from a private app file on construction. The file holds one object whose "array" key lists each
 * record's own JSON form. A missing or unparsable file leaves the list empty. putRecord,
 * removeRecord and clearRecords change only memory, so callers must call saveToFile afterwards to
 * persist.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountPrefStore {

	private static final String ACCOUNT_FILE = "nd_pref_account_140211";

	/**
	 * Newest record first, because putRecord inserts at index 0; getRecords hands out this same
	 * list.
	 */
	private Vector records;

	public AccountPrefStore(Context context) {
		records = new Vector(11);
		loadFromFile(context);
	}

	/**
	 * Reads until end of stream, growing the buffer by 1024 bytes each time it fills. For example,
	 * 2500 bytes fill 1024, grow to 2048, fill that, grow to 3072, then end with a 2500-byte UTF-8
	 * string.
	 */
	private static String readStream(InputStream stream) throws IOException {
		byte[] buffer = new byte[1024];
		int offset = 0;
		do {
			int get = stream.read(buffer, offset, buffer.length - offset);
			if (get == -1)
				return new String(buffer, 0, offset, "UTF-8");
			offset += get;
			if (buffer.length == offset) {
				byte[] grow = new byte[buffer.length + 1024];
				System.arraycopy(buffer, 0, grow, 0, buffer.length);
				buffer = grow;
			}
		} while (true);
	}

	/**
	 * A missing "array" key adds nothing; a bad element throws and stops the loop, keeping the
	 * records already added.
	 */
	private void loadRecords(JSONObject json) throws JSONException {
		JSONArray array = json.optJSONArray("array");
		if (array == null) {
			return;
		}
		int len = array.length();
		for (int i = 0; i < len; ++i) {
			JSONObject data = array.getJSONObject(i);
			AccountRecord record = new AccountRecord(data);
			records.add(record);
		}
	}

	/**
	 * Every read or parse failure is swallowed, so construction never fails and the list simply
	 * stays empty or partly filled.
	 */
	private void loadFromFile(Context context) {
		FileInputStream in = null;
		String content = null;
		try {
			// Cleared first so a reload never duplicates records.
			records.clear();
			in = context.openFileInput(ACCOUNT_FILE);
			content = readStream(in);
			in.close();

			JSONObject json = new JSONObject(content);
			loadRecords(json);
		} catch (FileNotFoundException ignore) {

		} catch (IOException ignore) {

		} catch (JSONException ignore) {

		}
	}

	private JSONObject toJson() throws JSONException {
		JSONArray jsonArray = new JSONArray();
		AccountRecord record;
		Iterator iterator = records.iterator();
		while (iterator.hasNext()) {
			record = (AccountRecord) iterator.next();
			jsonArray.put(record.toJson());
		}

		JSONObject json = new JSONObject();
		json.put("array", jsonArray);
		return json;
	}

	/**
	 * Returns the first record whose matches call gives non-null, or null when none match or the
	 * list is empty.
	 */
	public AccountRecord findRecord(String id) {
		AccountRecord result = null;
		Iterator iterator = records.iterator();
		AccountRecord element;
		while (iterator.hasNext()) {
			element = (AccountRecord) iterator.next();
			if (element.matches(id) != null) {
				result = element;
				break;
			}
		}
		return result;
	}

	public List getRecords() {
		return records;
	}

	public void saveToFile(Context context) {
		FileOutputStream out = null;
		try {
			JSONObject json = toJson();
			String content = json.toString();

			// Mode 0 is Context.MODE_PRIVATE, which replaces the whole file each save.
			out = context.openFileOutput(ACCOUNT_FILE, 0);
			out.write(content.getBytes("UTF-8"));

			out.close();
		} catch (FileNotFoundException ignore) {

		} catch (UnsupportedEncodingException ignore) {

		} catch (IOException ignore) {

		} catch (JSONException ignore) {

		}
	}

	/**
	 * Rejects an empty or null name and treats a null password as empty. An existing record with
	 * the same name is removed first, so a repeated name moves to the front instead of appearing
	 * twice.
	 */
	public boolean putRecord(String userName, String pwd) {
		if (TextUtils.isEmpty(userName))
			return false;
		if (pwd == null)
			pwd = "";
		AccountRecord record = findRecord(userName);
		if (record != null) {
			records.remove(record);
		}

		record = new AccountRecord(userName, pwd);
		records.add(0, record);
		return true;
	}

	/**
	 * Returns whether anything was removed; the file is unchanged until saveToFile.
	 */
	public boolean clearRecords() {
		boolean unempty = (records.size() != 0);
		records.clear();
		return unempty;
	}

	public boolean removeRecord(String userName) {
		AccountRecord record2remove = findRecord(userName);
		return (record2remove == null) ? false : records.remove(record2remove);
	}
}
