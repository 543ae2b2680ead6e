/*
 * Requests the wheel draw result with a signed URL. On a non-empty body it parses the response
 * into message 3 for the handler, which spins or toasts. An empty body or an exception sends
 * message 4, which dismisses the fetch dialog and warns.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import android.os.Message;

import com.nd.hilauncherdev.framework.download.HttpRequest2;
import com.nd.hilauncherdev.kitset.Md5Utils;
import com.nd.hilauncherdev.shop.ndcomplatform.PayHelper;

import java.util.HashMap;

/**
 * Background task for fetching the wheel prize result, executed in a background thread.
 * <p>
 * 后台线程请求活动结果
 */
class WheelResultFetchTask implements Runnable {
	final LuckyMainActivity activity;

	WheelResultFetchTask(LuckyMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			// Clears pendingPrize before the request, so a failed fetch leaves no prize to confirm
			// in DialogActionCallback.onConfirm.
			activity.pendingPrize = false;
			int ts = PayHelper.randomIndex();
			String accountId = activity.getPhoneId();
			String phoneId = activity.getAccountId();
			// The signature is the MD5 hex of openId, then getPhoneId(), getAccountId(), ts and
			// appIds[ts], concatenated; ts must index within appIds.
			String md5 = activity.openId + accountId + phoneId + ts + LuckyMainActivity.appIds[ts];
			String sign = Md5Utils.md5Hex(md5);
			String url = String.format(
					"http://activity.example/Activity.ashx/WheelResult?Mt=4&Themetype=40000&SupPhone=%s&SupFirm=%s&DivideVersion=0&SessionId=%s&Imei=%s&Imsi=%s&Ts=%s&Sign=%s",
					activity.signedUid, activity.phoneId, activity.accountName,
					accountId, phoneId, ts, sign);
			HttpRequest2 request = new HttpRequest2(url);
			String returnStr = request.request(new HashMap<String, String>(0));
			if ((null == returnStr) || (returnStr.equals(""))) {
				activity.handler.sendEmptyMessage(4);
				return;
			}
			Message msg2 = new Message();
			msg2.what = 3;
			// A parse failure throws into the catch block and becomes message 4.
			msg2.obj = activity.parseLuckyResponse(returnStr);
			activity.handler.sendMessage(msg2);
		} catch (Exception e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(4);
		}
	}
}
