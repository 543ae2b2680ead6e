/*
 * Returns only the first line of the file at path; an empty file or any IOException, including a
 * missing file, gives "" rather than an exception.
 */
package com.nd.hilauncherdev.myphone.battery.storage;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Reads a one-line file under /proc, such as /proc/PID/stat.
 */
public class ProcStatReader {

	/**
	 * The first line of the file, or "" when it cannot be read.
	 */
	public String read(String path) {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(path), 1024);
			String line = reader.readLine();
			return line == null ? "" : line;
		} catch (IOException e) {
			return "";
		} finally {
			if (reader != null) {
				try {
					// A failure while closing is only printed, and the value already chosen is
					// still returned.
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
