/*
 * Remembers third-party platform codes with use counts in the app-private file
 * 3rd_platform_config.json, as an object whose array field holds type and count pairs. The
 * constructor loads the file. sortEntries orders a caller's platform list by the stored order and
 * adds codes not seen before, and recordUsage moves a used platform to the front. Each change is
 * written back at once, so the file order is the order shown next time.
 */
package com.nd.commplatform.request;

import android.content.Context;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.nd.commplatform.entry.PlatformInfo;

public class ThirdPlatformStore {

	private Vector platforms = new Vector(5);

	public ThirdPlatformStore(Context context) {

		// Read or parse failures are ignored and leave the list empty or partly filled, so a bad
		// file just resets the order.
		try {
			loadPlatforms(context);
		} catch (Exception e) {
		}
	}

	private void loadPlatforms(Context context) throws IOException,
			JSONException {
		File file = context.getFileStreamPath("3rd_platform_config.json");
		if (file.exists()) {
			// Reads the whole file in one go; the JSON text is decoded with the platform default
			// charset.
			byte[] buffer = new byte[(int) file.length()];
			FileInputStream inputStream = new FileInputStream(file);
			DataInputStream input = new DataInputStream(inputStream);
			input.readFully(buffer);
			JSONObject strarray = new JSONObject(new String(buffer));
			JSONArray array = strarray.getJSONArray("array");
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				String type = object.getString("type");
				int count = object.getInt("count");
				PlatformEntry platformType = new PlatformEntry(this, type,
						count);
				platforms.add(platformType);
			}

			input.close();
			inputStream.close();
		}

	}

	private void savePlatforms(Context context) throws IOException,
			JSONException {
		File file = context.getFileStreamPath("3rd_platform_config.json");
		file.createNewFile();
		JSONObject strarray = new JSONObject();

		JSONArray array = new JSONArray();
		for (int i = 0; i < platforms.size(); i++) {
			PlatformEntry platformType = (PlatformEntry) platforms
					.elementAt(i);
			JSONObject object = new JSONObject();
			object.put("type", platformType.platformType);
			object.put("count", platformType.useCount);
			array.put(object);

		}
		strarray.put("array", array);
		FileOutputStream outputStream = new FileOutputStream(file);
		outputStream.write(strarray.toString().getBytes());
		outputStream.close();

	}

	/**
	 * Matching ignores case. Unknown codes are appended with count 0, then entries are copied out
	 * in stored order; for stored [b, a] and entries [a, b, c] the result is [b, a, c].
	 */
	public List sortEntries(Context context, List entries) {
		Iterator iterator = entries.iterator();
		while (iterator.hasNext()) {
			PlatformInfo info = (PlatformInfo) iterator.next();
			boolean exist = false;
			for (int i = 0, size = platforms.size(); i < size; i++) {
				if (((PlatformEntry) platforms.elementAt(i)).platformType
						.equalsIgnoreCase(info.getCode())) {
					exist = true;
					break;
				}
			}
			if (!exist) {
				platforms.add(new PlatformEntry(this, info.getCode(), 0));
			}
		}

		Vector vector = new Vector(entries.size());

		for (int i = 0; i < platforms.size(); i++) {
			Iterator it = entries.iterator();
			while (it.hasNext()) {
				PlatformInfo pf = (PlatformInfo) it.next();
				if (pf.getCode().equalsIgnoreCase(
						((PlatformEntry) platforms.elementAt(i)).platformType)) {
					vector.add(pf);
					// Matched items are removed from the caller's list, so that list is changed;
					// the break right after the removal stops this iterator from being used again.
					entries.remove(pf);
					break;
				}
			}
		}

		// Saves even when nothing was added, which rewrites the file with the current order.
		try {
			savePlatforms(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return vector;

	}

	/**
	 * Raises the count of the first case-insensitive match and moves that entry to the front, so
	 * the next sortEntries lists it first.
	 */
	public void recordUsage(Context context, String platformType) {

		int i = 0;
		for (int size = platforms.size(); i < size; i++) {
			if (platformType
					.equalsIgnoreCase(((PlatformEntry) platforms.elementAt(i)).platformType)) {
				((PlatformEntry) platforms.elementAt(i)).useCount++;
				break;
			}
		}
		// The loop leaves i at the match or at size, so an unknown type changes nothing here and
		// only the save runs.
		if (i >= 0 && i < platforms.size()) // found
		{
			PlatformEntry entry = (PlatformEntry) platforms.remove(i);
			platforms.insertElementAt(entry, 0);
		}
		try {
			savePlatforms(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
