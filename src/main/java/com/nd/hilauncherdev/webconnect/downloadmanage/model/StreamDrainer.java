/*
 * Reads the given stream line by line, on its own thread once started, using the platform default
 * charset until the stream ends. An IOException ends the loop and is only printed.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 读取并丢弃输入流中的全部内容
 */
public class StreamDrainer extends Thread {
	private InputStream stream = null;

    final DownloadServerService service;

	StreamDrainer(DownloadServerService downloadService, InputStream in, String blah) {
        service = downloadService;
		this.stream = in;
	}
	
	public void run(){
		try {
			InputStreamReader streamReader = new InputStreamReader(this.stream);
			BufferedReader bufferedReader = new BufferedReader(
					streamReader);
			while ((bufferedReader.readLine()) != null) {
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
