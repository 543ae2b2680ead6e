/*
 * Asks the system media scanner to index one file. connectScanner opens the connection, and the
 * connected callback then requests the scan.
 */
package com.nd.hilauncherdev.menu.share;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
  final LauncherShareActivity activity;
	
	private MediaScannerConnection scanner;
	private String filePath;

	public MediaScanClient(LauncherShareActivity activity, Context context, String filePath) {
	    this.activity = activity;
		this.filePath = filePath;
		this.scanner = new MediaScannerConnection(context, this);
	}
	
	public void connectScanner(){
		scanner.connect();
	}
	
	@Override
	public void onMediaScannerConnected() {
		// A null MIME type lets the scanner infer the type from the file extension.
		scanner.scanFile(filePath, null);
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
	}

}
