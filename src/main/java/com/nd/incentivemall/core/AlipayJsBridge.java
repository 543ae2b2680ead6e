package com.nd.incentivemall.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import java.util.List;

/**
 * 支付宝支付的处理与jsBridge结合
 * 
 */
public class AlipayJsBridge {

	/**
	 * Open android system alipay package
	 * 
	 * @param context
	 * @param uri
	 *            param uri
	 * @return 调用支付宝支付
	 */
	private static int openAlipay(Context context, String uri) {
		/**
		 * 3 调用异常，2正常调用支付，1 支付对应的apk未安装
		 */
		int result;
		// The package name is fixed, so the install check always looks for the same app whatever
		// the uri holds.
		String aliPayPkg = getAlipayPackage(uri);
		if (TextUtils.isEmpty(aliPayPkg)
				|| !isPackageInstalled(context, aliPayPkg)) {
			// 1 means the app is not installed; the page gets this code without any activity being
			// started.
			result = 1;
			return result;
		}
		Uri pkgUri = Uri.parse(uri);
		Intent intent = new Intent(Intent.ACTION_VIEW, pkgUri);
		try {
			context.startActivity(intent);
			result = 2;
		} catch (Exception e) {
			result = 3;
		}
		return result;
	}

	/**
	 * Get the alipay apk package name
	 * 
	 * @param uri
	 * @return alipay android package name used for app call
	 */
	private static final String getAlipayPackage(String uri) {
		if (TextUtils.isEmpty(uri)
				|| uri.toLowerCase().indexOf("alipay") >= 0) {
		}
		return "com.eg.android.AlipayGphone";
	}

	/**
	 * Call back js method with return value
	 * 
	 * @param webView
	 * @param parameters
	 */
	public static final void callJsWithResult(WebView webView,
			Bundle parameters) {
		String uri = parameters.getString("URI");
		String callbackJsFun = parameters.getString("CallbackJsFun");

		// The callback name is spliced into a javascript: URL, so only a plain or dotted
		// identifier is accepted; anything else returns without opening the app or calling back.
		if (TextUtils.isEmpty(uri) || TextUtils.isEmpty(callbackJsFun)
				|| !isJsFunctionName(callbackJsFun)) {
			return;
		}

		// The page receives 1, 2 or 3 from openAlipay, e.g. "javascript:onPay(2)" after a
		// successful start.
		int urlResult = openAlipay(webView.getContext(), uri);
		StringBuilder sb = new StringBuilder();
		sb.append("javascript:");
		sb.append(callbackJsFun);
		sb.append("(");
		sb.append(urlResult);
		sb.append(")");

		webView.loadUrl(sb.toString());
	}

	/**
	 * 判断是否为js函数名（可带点号的对象路径）
	 * 
	 * @param name
	 *            函数名
	 * @return 是否为函数名
	 */
	private static boolean isJsFunctionName(String name) {
		// Example: "a.b_c" and "$cb" match; "a()" and "1a" do not.
		return name.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");
	}

	/**
	 * 判断应用是否已安装
	 * 
	 * @param paramContext
	 *            上下文
	 * @param paramString
	 *            应用包名
	 * @return false 未安装 true安装
	 */
	private static boolean isPackageInstalled(Context paramContext,
			String paramString) {
		// Flag 0 lists every installed package without extra details; names are compared ignoring
		// case.
		List<PackageInfo> installedPackages = paramContext.getPackageManager()
				.getInstalledPackages(0);
		for (int i = 0; i < installedPackages.size(); ++i) {
			if (installedPackages.get(i).packageName.equalsIgnoreCase(paramString)) {
				return true;
			}
		}
		return false;
	}
}
