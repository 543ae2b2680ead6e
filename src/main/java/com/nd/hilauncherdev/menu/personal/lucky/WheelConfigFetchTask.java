/*
 * Fetches the wheel configuration on a background thread, copies its fields into the activity,
 * caches the wheel image and then posts message 1. An empty body, a nonzero lowercase "code" or
 * any exception posts message 2 instead. Message 2 makes the handler dismiss the loading dialog
 * and mark the wheel not ready.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import com.nd.hilauncherdev.json.JsonDocument;
import com.nd.hilauncherdev.framework.download.HttpRequest2;

import java.util.HashMap;

/**
 * Background task that loads the wheel's remote configuration, executed in a background thread.
 * <p>
 * 后台线程，获取活动配置数据
 */
class WheelConfigFetchTask implements Runnable{
	final LuckyMainActivity activity;

	WheelConfigFetchTask(LuckyMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			String url = String.format(
					"http://activity.example/Activity.ashx/WheelConfig?Mt=4&Themetype=40000&SupPhone=%s&SupFirm=%s&DivideVersion=0&SessionId=%s&Imei=%s&Imsi=%s",
					activity.signedUid, activity.phoneId, activity.accountName,
					activity.getPhoneId(), activity.getAccountId());
			HttpRequest2 request = new HttpRequest2(url);
			String returnStr = request.request(new HashMap<String, String>(0));
			if ((null == returnStr) || (returnStr.equals(""))) {
				activity.handler.sendEmptyMessage(2);
				return;
			}
			JsonDocument doc = new JsonDocument(returnStr);
			int code = doc.getInt("code");
			if (code != 0) {
				activity.handler.sendEmptyMessage(2);
				return;
			}
			// Every field is written before message 1 is sent, because the handler reads drawing
			// and floatText when it processes that message.
			JsonDocument resultObject = doc.getObject("Result");
			String imgUrl = resultObject.getString("imgUrl");
			activity.coinDelta = resultObject.getInt("latestCoin");
			activity.coinType = resultObject.getInt("unit");
			activity.drawing = resultObject.getBoolean("isFirstUse");
			activity.pendingMessage = resultObject.getString("shareId");
			activity.titleFormat = resultObject.getString("shareType");
			activity.lastImageUrl = resultObject.getString("activityId");
			activity.floatText = resultObject.getString("tooltip");
			// Cache the wheel image
			// 对请求的结果进行图片缓存
			activity.cacheCircleImage(imgUrl);
			activity.handler.sendEmptyMessage(1);
		} catch (Exception e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(2);
		}
	}
}
