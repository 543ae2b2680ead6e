/*
 * Same share request as ShareToWeiboTask, but it also sends the URL-encoded result message, the
 * result count and its unit. If the response is non-empty with Code 0, its Desc goes to
 * activity.shareText. Failures send no handler message and only print exceptions.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import com.nd.hilauncherdev.json.JsonDocument;
import com.nd.hilauncherdev.framework.download.HttpRequest2;

import java.util.HashMap;

/**
 * Posts a message to Weibo, executed in a background thread.
 * <p>
 * 后台线程，内容分享-发微博；
 */
class ShareToWeiboWithMsgTask implements Runnable {
	final LuckyMainActivity activity;

	ShareToWeiboWithMsgTask(LuckyMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			// Only resultMessage is passed through urlEncode; the other parameters are inserted as
			// they stand.
			String url = String.format(
					"http://activity.example/Activity.ashx/ShareToWeibo?Mt=4&Themetype=40000&DivideVersion=0&SessionId=%s&Imei=%s&Imsi=%s&ShareId=%s&ShareType=%s&Msg=%s&Coin=%s&Unit=%s",
					activity.accountName,
					activity.getPhoneId(), activity.getAccountId(),
					activity.pendingMessage, activity.titleFormat, LuckyResources.urlEncode(activity.resultMessage),
					Integer.valueOf(activity.resultCount), Integer.valueOf(activity.resultUnit));
			HttpRequest2 request = new HttpRequest2(url);
			String returnStr = request.request(new HashMap<String, String>(0));
			// A null or empty response or a nonzero Code leaves the activity unchanged.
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
