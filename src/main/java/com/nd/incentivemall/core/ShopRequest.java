/*
 * Loads the mall's tab configuration. create or load builds a GET URL to Urls.loadTabsUrl with
 * shop, version, screen, session, firmware, product and platform parameters, then sends it through
 * startSimpleRequest. The reply is plain UTF-8 JSON rather than an EncryptedPayload, so
 * onResponseReady is overridden to turn it into a TabConfig, and onDataParsed is never reached.
 * The callback gets 0 with the config, -2 for an empty config or parse error, and -3 for an empty
 * body, each after BaseRequest's code mapping.
 */
package com.nd.incentivemall.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.nd.incentive.CancelableCallback;
import com.nd.incentive.entity.TabConfig;

import java.util.Vector;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ShopRequest extends BaseRequest {

	private String shopId;

	protected ShopRequest() {
	}

	/**
	 * The request is already in flight when the instance is returned.
	 */
	public static ShopRequest create(Context context,String shopId,CancelableCallback cb) {
		ShopRequest shopRequest = new ShopRequest();
		shopRequest.load(context, shopId, cb);
		return shopRequest;
	}

	/**
	 * Like the same-named methods in BaseRequest, this method is private, so these three methods
	 * are separate from BaseRequest's registerCallbacks, sendRequest and buildRequestUrl and do
	 * not replace them. This one only assembles the URL, and a missing shop id is sent as "0".
	 */
	private String registerCallbacks() {
		Vector parameters = new Vector();
		parameters.add(new BasicNameValuePair("vShop", TextUtils.isEmpty(shopId) ? "0" : shopId));
		parameters.add(new BasicNameValuePair("vMallSDK", sendRequest()));
		parameters.add(new BasicNameValuePair("Screen", buildRequestUrl()));
		parameters.add(new BasicNameValuePair("SessionId", MallManager.getInstance().getUserId()));
		parameters.add(new BasicNameValuePair("FwVersion", EnvUtil.getReleaseVersion()));
		parameters.add(new BasicNameValuePair("FwCode", EnvUtil.getSdkVersion()));
		parameters.add(new BasicNameValuePair("ProId", String.valueOf(MallManager.getInstance().getAppId())));
		parameters.add(new BasicNameValuePair("Plat", String.valueOf(8)));
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(Urls.loadTabsUrl);
		stringBuilder.append("?");
		// URLEncodedUtils.format percent-encodes names and values as UTF-8 (a space becomes '+'),
		// so the URL needs no further encoding.
		stringBuilder.append(URLEncodedUtils.format(parameters, "UTF-8"));
		return stringBuilder.toString();
	}

	// mall版本号
	private String sendRequest() {
		return Urls.version;
	}

	// 屏幕分辨率
	private String buildRequestUrl() {
		// Needs context to be set. The short side is put first so the value is the same in both
		// orientations; for example, 1920×1080 and 1080×1920 both give "1080_1920".
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int x = dm.widthPixels;  
		int y = dm.heightPixels;
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();  
		int width = display.getWidth();
		int height = display.getHeight();
		return width < height ? (new StringBuilder(String.valueOf(width))).append("_")
						.append(height).toString() : (new StringBuilder(String.valueOf(height)))
				.append("_").append(width).toString();
	}

	@Override
	protected void onResponseReady(int requestId) {
		// The body is read before cancelRequest removes it. BaseRequest's response is never set on
		// this path, so the callback's URL is always empty.
		ResponseBody data = (ResponseBody) pendingRequests
				.get(requestId);
		cancelRequest();
		if (data.getData() != null && data.getData().length != 0) {
			byte[] body = data.getData();
			if (body != null && body.length != 0) {
				try {
					JSONObject json = new JSONObject(new String(body, "UTF-8"));
					TabConfig tabConfig = new TabConfig(json);
					// A config with no tabs and no redirect page is treated as a failed load (-2).
					if ((tabConfig.getTabCount() == 0)
							&& TextUtils.isEmpty(tabConfig.getRedirectPage())) {
						notifyResult(-2, null);
					} else {
						notifyResult(0, tabConfig);
					}
				} catch (Exception e) {
					notifyResult(-2, null);
				}
			} else {
				notifyResult(-2, null);
			}
		} else {
			notifyResult(-3, null);
		}

	}

	@Override
	protected void onDataParsed(EncryptedPayload response) {
	}

	/**
	 * context must be assigned before registerCallbacks runs, because the screen size is read from
	 * it while the URL is built.
	 */
	protected int load(Context context, String shopId, CancelableCallback cb) {
		this.listener = cb;
		this.context = context;
		this.shopId = shopId;
		return startSimpleRequest(registerCallbacks(), context, cb);
	}

}
