/*
 * Sends a one-shot download statistic for the owner's ring, started in the background after a
 * successful download.
 */
package com.nd.hilauncherdev.myphone.util.download;

import com.nd.hilauncherdev.framework.download.HttpRequest2;
import com.nd.hilauncherdev.myphone.myring.ringtone.RingUtils;

import java.util.HashMap;

/**
 * Report download stat
 */
class StatReporter implements Runnable {

	final RingDownloader2 owner;
	
	StatReporter(RingDownloader2 owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		try {
			String urlformat = "http://stat.launcher.example/stat.ashx?mt=4&act=101&resid=%s&restype=3&pid=6&stattype=4"
					+ RingUtils.getStatParams();
			// The song id fills the %s placeholder in the base URL.
			String url = String.format(urlformat, owner.downloadState.getRing().getSongId() + "");
			HttpRequest2 req = new HttpRequest2(url, "UTF-8");
			req.request(new HashMap());
		} catch (Exception e) {
			// Any exception is swallowed, so a failed report never affects the download.
			;
		}
	}
}
