/*
 * A file store with one record per line: save appends, read returns the non-empty lines, and
 * remove rewrites the file without its first lines. Every method synchronizes on the class, so the
 * read and rewrite in remove cannot interleave with a save.
 */
package com.nd.analytics.obf;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The file the statistics keep their records in until they are sent: one JSON record a line, in
 * the app's files folder.
 */
final class ScreenInfo {

	private static File file;

	private ScreenInfo() {
	}

	static synchronized void open() {
		// The file is resolved lazily and stays unset until a context is stored, so saves made
		// before that return false.
		if (file == null && Config.context != null)
			file = new File(Config.context.getFilesDir(), "nd_analytics.log");
	}

	/** Appends the record; false when it could not be kept. */
	static synchronized boolean save(Object record) {
		open();
		if (file == null)
			return false;
		try {
			FileWriter out = new FileWriter(file, true);
			out.write(Records.toJson(record).toString());
			out.write('\n');
			out.close();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	static synchronized List<String> read() {
		List<String> lines = new ArrayList<String>();
		open();
		// A missing file reads as an empty list; an I/O error returns the lines read up to that
		// point.
		if (file == null || !file.exists())
			return lines;
		try {
			BufferedReader in = new BufferedReader(new FileReader(file));
			String line;
			while ((line = in.readLine()) != null)
				if (line.length() > 0)
					lines.add(line);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return lines;
	}

	/** Drops the first count records, the ones a send delivered. */
	static synchronized void remove(int count) {
		List<String> lines = read();
		try {
			FileWriter out = new FileWriter(file, false);
			// Example: five lines and count 2 leave lines three to five; a count beyond the end
			// empties the file.
			for (int i = count; i < lines.size(); i++) {
				out.write(lines.get(i));
				out.write('\n');
			}
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
