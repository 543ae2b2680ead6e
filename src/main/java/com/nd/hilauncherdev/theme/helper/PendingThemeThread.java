/*
 * Thread that appends one skipped duplicate theme folder path to the importer's scannedPaths list.
 */
package com.nd.hilauncherdev.theme.helper;

class PendingThemeThread extends Thread {
	final ThemeScanThread scanner;
	private final String path;

	PendingThemeThread(ThemeScanThread scanner, String path) {
		this.scanner = scanner;
		this.path = path;
	}

	@Override
	public void run() {
		scanner.importer.scannedPaths.add(path);
	}
}
