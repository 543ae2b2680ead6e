/*
 * Submits the phone number for a won prize with a signed request and reports the outcome to the UI
 * handler. Exactly one of message 5 (success) or 6 (failure) is sent per run. Either message makes
 * the handler dismiss submitDialog and toast.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import com.nd.hilauncherdev.json.JsonDocument;
import com.nd.hilauncherdev.framework.download.HttpRequest2;
import com.nd.hilauncherdev.kitset.Md5Utils;
import com.nd.hilauncherdev.shop.ndcomplatform.PayHelper;

import java.util.HashMap;

/**
 * Background task that submits the phone number for a winning phone-bill prize.
 * <p>
 * 后台线程，将联系方式提交到服务器
 */
class WheelNumberSubmitTask implements Runnable {
	final LuckyMainActivity activity;
	private final String number;

	WheelNumberSubmitTask(LuckyMainActivity activity, String number) {
		this.activity = activity;
		this.number = number;
	}

	@Override
	public void run() {
		boolean success = true;
		try {
			// ts is used both as a request parameter and as an index into appIds, so it must fall
			// within that array.
			int ts = PayHelper.randomIndex();
			String phoneId = activity.getPhoneId();
			String accountId = activity.getAccountId();
			// The MD5 input joins openId, number, phone id, account id, ts and appIds[ts] in this
			// order; the server-side check depends on that order.
			String md5 = activity.openId + number + phoneId + accountId + ts + LuckyMainActivity.appIds[ts];
			String sign = Md5Utils.md5Hex(md5);
			String url = String.format(
					"http://activity.example/Activity.ashx/WheelNumber?Mt=4&Themetype=40000&DivideVersion=0&SupPhone=%s&SupFirm=%s&SessionId=%s&Imei=%s&Imsi=%s&Number=%s&Ts=%s&Sign=%s",
					activity.signedUid, activity.phoneId,
					activity.accountName, phoneId, accountId, number, ts,
					sign);
			HttpRequest2 request = new HttpRequest2(url);
			String returnStr = request.request(new HashMap<String, String>(0));
			// An empty response, a nonzero Code or any exception each count as failure.
			if ((null == returnStr) || (returnStr.equals(""))) {
				success = false;
			} else {
				JsonDocument json = new JsonDocument(returnStr);
				int cd = json.getInt("Code");
				if (cd != 0) {
					success = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			success = false;
		}
		if (success) {
			activity.handler.sendEmptyMessage(5);
		} else {
			activity.handler.sendEmptyMessage(6);
		}
	}
}
