/*
 * Reads an account that another app left in a JSON file on external storage, and tracks a weekly
 * clean-up through the modified time of a marker file. Call load before the getters; until a load
 * succeeds, they return null or false.
 */
package com.nd.commplatform.request;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.json.JSONObject;

/**
 * The login that another app of the platform left in the shared folder on the SD card, and the
 * weekly clean-up of the platform's cached files there.
 */
class ContactBook {

	/**
	 * Seven days in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000.
	 */
	private static final long CLEAN_INTERVAL = 7L * 24 * 60 * 60 * 1000;

	private final File file;

	private String userName;
	private String password;
	private String phoneNumber;
	private boolean rememberPassword;
	private boolean autoLogin;

	/** Reads the given file, or the shared account file when path is null. */
	ContactBook(String path) {
		file = new File(path != null ? path : SessionState.getContactDir() + File.separator + "account.json");
	}

	/** True when the file was there and held an account. */
	boolean load() {
		if (!file.isFile())
			return false;
		try {
			FileInputStream in = new FileInputStream(file);
			// The file's whole length is read into one array. The loop handles reads that return
			// fewer bytes, stops early at the end of the stream, and decodes only what was read.
			byte[] data = new byte[(int) file.length()];
			int read = 0;
			while (read < data.length) {
				int n = in.read(data, read, data.length - read);
				if (n < 0)
					break;
				read += n;
			}
			in.close();
			JSONObject json = new JSONObject(new String(data, 0, read, "UTF-8"));
			// A missing name gives "". PhoneNumber is null when it is absent or JSON null, and
			// both flags default to false.
			userName = json.optString("UserName", "");
			password = json.optString("Password", "");
			phoneNumber = json.isNull("PhoneNumber") ? null : json.optString("PhoneNumber");
			rememberPassword = json.optBoolean("RememberPassword", false);
			autoLogin = json.optBoolean("AutoLogin", false);
			return true;
		} catch (Exception e) {
			// Any read or parse failure returns false. A parse failure leaves the fields as they
			// were, because they are set only after parsing.
			e.printStackTrace();
			return false;
		}
	}

	String getUserName() {
		return userName;
	}

	String getPassword() {
		return password;
	}

	String getPhoneNumber() {
		return phoneNumber;
	}

	boolean isRememberPassword() {
		return rememberPassword;
	}

	boolean isAutoLogin() {
		return autoLogin;
	}

	private static File marker() {
		// The marker lives in the contact folder's parent and is named .cleaned.
		return new File(new File(SessionState.getContactDir()).getParentFile(), ".cleaned");
	}

	/** True when the cached files were last cleaned a week ago or never. */
	static boolean needsCleanup() {
		File marker = marker();
		// Example: a marker written 8 days ago gives 691,200,000 ms, more than 604,800,000, so the
		// result is true; one written 6 days ago gives false.
		return !marker.exists() || System.currentTimeMillis() - marker.lastModified() > CLEAN_INTERVAL;
	}

	static void markCleaned() {
		File marker = marker();
		try {
			marker.getParentFile().mkdirs();
			// createNewFile returns false when the marker already exists, so its time is updated
			// instead; either way the marker's time becomes now.
			if (!marker.createNewFile())
				marker.setLastModified(System.currentTimeMillis());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
