/*
 * Looks up whether a font was bought; for a bought one, it asks FontCatPawPayApi for a download
 * address and starts a FontDownloadThread on the given FontRecord. Instances keep only a context,
 * while productKeys and random are static and shared.
 */
package com.nd.hilauncherdev.myphone.font.pay;

import java.util.Random;

import android.content.Context;

import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myphone.font.loader.FontDownloadThread;
import com.nd.hilauncherdev.myphone.font.model.FontRecord;
import com.nd.hilauncherdev.myphone.util.download.DownloadProgressListener;

/**
 * 字体购买: 查询是否已购买, 购买后取下载地址并下载
 */
public class PayManager {

	/**
	 * 向支付服务器签名请求的密钥. 该服务的密钥不在本项目中, 请求以空密钥签名, 服务器不会认可,
	 * 字体总是按未购买处理.
	 */
	static final String[] productKeys = { "" };

	private static final Random random = new Random();

	private final Context context;

	public PayManager(Context context) {
		this.context = context;
	}

	static int randomIndex() {
		// A uniformly chosen index from 0 to productKeys.length - 1.
		return random.nextInt(productKeys.length);
	}

	/**
	 * 已登录时执行task
	 */
	void loginAndRun(String sessionId, Runnable task) {
		// With a null session the task is dropped silently; otherwise it runs at once on the
		// caller's thread.
		if (sessionId != null) {
			task.run();
		}
	}

	/**
	 * 是否已购买该字体
	 * 
	 * @return {已购买, 订单号}
	 */
	Object[] queryPurchase(String resId) {
		String orderId = FontCatPawPayApi.getBoughtOrderId(context, resId);
		// Element 0 is a Boolean and element 1 is the order id, which is null exactly when element
		// 0 is false.
		return new Object[] { Boolean.valueOf(orderId != null), orderId };
	}

	/**
	 * 已购买的字体: 取下载地址并开始下载
	 */
	void purchaseFont(String orderId, String resId, FontRecord fontItem) {
		ResourceInfo info = FontCatPawPayApi.fetchResourceInfo(context,
				FontCatPawPayApi.buildBuyUrl(context, resId, orderId));
		// Without resource info or a download address nothing changes, and the font record is left
		// as it was.
		if (info == null || info.getDownloadUrl() == null)
			return;
		fontItem.setDownloadPath(info.getDownloadUrl());
		fontItem.setPrice("0");
		fontItem.setState(1);
		FontDownloadThread thread = new FontDownloadThread(fontItem);
		thread.setListener(new DownloadProgressListener(fontItem, thread));
		ThreadUtils.execute(thread);
	}
}
