/*
 * Static helpers for the request package: device and SDK queries, UTF-8 file reads and writes,
 * password checks and date parts. getScreenType works out a screen class once and caches it in
 * AppConstants.screenType, so later calls ignore the context. The date getters read fixed
 * positions of SdkCore's channel id when it is long enough and otherwise use the current calendar.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class CommonUtils {

	private static int[] resourceIds = new int[] { StringIds.resourceText1,
			StringIds.resourceText2, StringIds.resourceText3, StringIds.resourceText4, StringIds.resourceText5,
			StringIds.resourceText6 };

	public static int getSdkVersion() {
		// Build.VERSION.SDK holds the API level as a string, so it is parsed here.
		return Integer.parseInt(Build.VERSION.SDK);
	}

	public static String getSubscriberId(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = tm.getSubscriberId();
		return imsi;
	}

	/**
	 * Replaces any existing file with the JSON text encoded as UTF-8; I/O errors are printed, not
	 * thrown, so the caller cannot tell whether the write worked.
	 */
	public static void writeJsonFile(String path, JSONObject object) {
		File file = null;
		FileOutputStream os = null;
		try {
			file = new File(path);
			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();
			os = new FileOutputStream(file);
			byte[] buffer = object.toString().getBytes("utf-8");
			os.write(buffer);
			os.flush();
			os.close();
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns true at the first character that is neither a digit nor a letter; an empty string
	 * gives false. Non-Latin letters count as letters here, so CJK text passes this test.
	 */
	public static boolean hasSpecialChar(String text) {
		boolean found = false;
		for (int i = 0; i < text.length(); i++) {
			char word = text.charAt(i);

			if (!Character.isDigit(word) && !Character.isLetter(word)) {
				found = true;
				break;
			}

		}
		return found;

	}

	/**
	 * When the channel id has at least four characters, characters 0 to 3 replace the calendar
	 * year; non-digit text there makes parseInt throw.
	 */
	public static int getYear() {
		int year = Calendar.getInstance().get(Calendar.YEAR);

		String channelId = SdkCore.getInstance().getChannelId();
		if (channelId != null && channelId.length() >= 4) {
			String yearStr = SdkCore.getInstance().getChannelId()
					.substring(0, 4);
			year = Integer.parseInt(yearStr);

		}
		return year;
	}

	public static int getScreenType(Context context) {
		

		if (AppConstants.screenType != -1) {
			return AppConstants.screenType;
		}

		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Uses the longer side so orientation does not change the result; for a 480x800 screen the
		// width is 800.
		int width = dm.widthPixels < dm.heightPixels ? dm.heightPixels
				: dm.widthPixels;

		int screenType = 1;
		// Type 2 applies only when the longer side exceeds 480 and the app id differs from
		// AppConstants.appId; a 480x320 screen gives 1.
		if (SdkCore.getInstance().getAppId() != AppConstants.appId
				&& width > 480) {
			screenType = 2;
		} else {
			screenType = 1;
		}

		// Later calls return this cached value until AppConstants.screenType is set back to -1.
		AppConstants.screenType = screenType;
		return screenType;
	}

	/**
	 * Accepts 6 to 12 characters made only of letters and digits, with no spaces and no CJK
	 * ideographs; containsChinese is needed because Character.isLetter accepts ideographs.
	 */
	public static boolean isValidPassword(String password) {
		if (password == null || password.trim().equals("".trim())
				|| password.length() < 6 || password.length() > 12
				|| containsChinese(password) || containsSpace(password)
				|| hasSpecialChar(password)) {
			return false;
		}
		return true;
	}

	public static int getMonth() {
		int month = Calendar.getInstance().get(Calendar.MONTH);

		String channelId = SdkCore.getInstance().getChannelId();
		if (channelId != null && channelId.length() >= 7) {
			String monthStr = SdkCore.getInstance().getChannelId()
					.substring(5, 7);
			// Characters 5 and 6 are parsed and lowered by one to match Calendar's zero-based
			// months, so 07 becomes 6; the channel id needs at least seven characters.
			month = Integer.parseInt(monthStr) - 1;

		}
		return month;
	}

	/**
	 * Tests each character on its own against the ideograph range in the pattern; null or blank
	 * input gives false.
	 */
	public static boolean containsChinese(String password) {
		boolean found = false;
		if (password != null && !password.trim().equals("".trim())) {
			for (int i = 0; i < password.length(); i++) {
				String string = password.substring(i, i + 1);
				if (Pattern.matches("[\u4e00-\u9fa5]", string)) {
					found = true;
					break;
				}
			}
		}

		return found;
	}

	public static int getDay() {
		int day = Calendar.getInstance().get(Calendar.DATE);

		String channelId = SdkCore.getInstance().getChannelId();
		// Characters 8 and 9 become the day of the month when the channel id has at least ten
		// characters.
		if (channelId != null && channelId.length() >= 10) {
			String dayStr = SdkCore.getInstance().getChannelId()
					.substring(8, 10);
			day = Integer.parseInt(dayStr);

		}
		return day;
	}

	/**
	 * Only the ASCII space counts; tabs and other whitespace do not.
	 */
	public static boolean containsSpace(String password) {
		boolean found = false;
		if (password != null && password.indexOf(" ") != -1) {
			found = true;
		}
		return found;
	}

	/**
	 * Reads the whole file by copying into a larger byte array after each read of up to 1024
	 * bytes, then decodes it as UTF-8; returns null if the file is missing or a read fails.
	 */
	public static String readFileAsString(String path) {
		String response = null;
		// Read the content of the file
		try {
			FileInputStream is = new FileInputStream(new File(path));
			byte[] buffer = new byte[1024];
			byte[] temp = null;
			int realSize = 0;
			// Build the whole content from the inputStream into a String
			byte[] result = new byte[0];
			while ((realSize = is.read(buffer)) != -1) {
				temp = result;
				result = new byte[temp.length + realSize];
				System.arraycopy(temp, 0, result, 0, temp.length);
				System.arraycopy(buffer, 0, result, temp.length, realSize);
			}
			is.close();
			response = new String(result, "utf-8");
		} catch (FileNotFoundException fnfe) {
			// The given file does not exist

		} catch (UnsupportedEncodingException uee) {
			// Error parsing content to String

		} catch (IOException ioe) {
			// Error in the IO operation

		}

		return response;
	}

}
