/*
 * Asks the activity server to post a share, identified by pendingMessage and titleFormat, for the
 * current account and device. If the response is non-empty with Code 0, its Desc text goes to
 * activity.shareText. Any other outcome, including exceptions, only prints a stack trace or does
 * nothing, and no handler message is sent.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import com.nd.hilauncherdev.json.JsonDocument;
import com.nd.hilauncherdev.framework.download.HttpRequest2;

import java.util.HashMap;

/**
 * Background task that posts a share to Weibo, executed in a background thread.
 * <p>
 * 后台线程，分享到微博；
 */
class ShareToWeiboTask implements Runnable {
	final LuckyMainActivity activity;

	ShareToWeiboTask(LuckyMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			String url = String.format(
					"http://activity.example/Activity.ashx/ShareToWeibo?Mt=4&Themetype=40000&DivideVersion=0&SessionId=%s&Imei=%s&Imsi=%s&ShareId=%s&ShareType=%s",
					activity.accountName,
					activity.getPhoneId(), activity.getAccountId(),
					activity.pendingMessage, activity.titleFormat);
			HttpRequest2 request = new HttpRequest2(url);
			String returnStr = request.request(new HashMap<String, String>(0));
			// A null or empty response is silently ignored.
			if ((null != returnStr) && (!returnStr.equals(""))) {
				JsonDocument json = new JsonDocument(returnStr);
				int cd = json.getInt("Code");
				if (cd == 0) {
					String msg = json.getString("Desc");
					activity.shareText(msg);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
