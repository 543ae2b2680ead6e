package com.nd.incentivemall.core;

import com.nd.commplatform.CommPlatform;
import com.nd.commplatform.Session;
import com.nd.incentive.activity.NdMallActivity;

/**
 * 平台回调，回调时调用页面的js方法
 * 
 */
public final class PayCallback implements Session {
	final NdMallActivity activity;
	private WebViewContainer container;

	public PayCallback(NdMallActivity paramMallActivity,
			WebViewContainer paramWebViewContainer) {
		activity = paramMallActivity;
		container = paramWebViewContainer;

	}

	/**
	 * 处理结果：调用页面的js回调方法
	 * 
	 * @param isSuccess
	 *            是否成功 true或false
	 */
	private void handleResult(boolean isSuccess) {
		// The success flag is not forwarded; the page callback receives the platform's
		// authorization state instead, read at call time.
		WebViewContainer.invokeCallback(container,
				NdMallActivity.getPageUrl(activity));

	}

	/**
	 * 向平台注册回调
	 */
	public void register() {
		// Registers this object with the activity; the platform then calls onResult(int) with the result.
		CommPlatform.getInstance().authorize(activity, this);
	}

	/**
	 * 平台回调结果
	 * 
	 * @param resultCode
	 *            ：0表示成功
	 */
	@Override
	public void onResult(int resultCode) {
		// Only a code of 0 counts as success; every other value is passed on as failure.
		handleResult(resultCode == 0);
	}

}
