package com.nd.commplatform.request;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;

/**
 *
 * 绑定支付服务并发起支付请求
 * 
 */
public class MobileSecurePayer {
	static String TAG = "MobileSecurePayer";

	/** The pay app that serves the secure pay (the one the points mall opens as well). */
	static final String PAY_APP_PACKAGE = "com.eg.android.AlipayGphone";

	Integer lock = 0;
	com.a.a.a.a_2 securePayer = null;
	boolean busy = false;
	Context context = null;
	ServiceConnection connection = new SecurePayServiceConnection(this);

	/**
	 * 控件回调
	 */
	com.a.a.a.d callback = new SecurePayCallback(this);

	/**
	 * 支付接口
	 * 
	 * @param strOrderInfo
	 *            订单信息
	 * @param payResult
	 *            支付结果通知消息
	 * @return 防止重复请求，首先判断是否有请求正在进行
	 */
	public boolean pay(final String strOrderInfo, final Handler result, final String payResult,
			final int what, Context ctx) {
		// One payment at a time: a call while busy returns false at once. The flag is cleared by
		// the worker thread.
		if (busy) {
			return false;
		}
		busy = true;
		context = ctx;
		// The bind happens only when no interface is held yet; the worker waits on the lock until
		// it connects.
		if (securePayer == null) {
			// the interface's class name is the action of the bound service, which the pay app holds
			context.getApplicationContext().bindService(
					new Intent(com.a.a.a.a_2.class.getName()).setPackage(PAY_APP_PACKAGE), connection,
					Context.BIND_AUTO_CREATE);
		}
		new Thread(new SecurePayRunnable(this, strOrderInfo, what, payResult,
				result)).start();
		return true;
	}
}
