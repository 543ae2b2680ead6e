/*
 * Shows a full-screen web payment page whose start URL is the session URL from buildSessionUrl,
 * taken once when the view is created. On each changed show pageUrl is reset to that base and one
 * of three requests is made. A serial cached under 5001 by openSerialOrder is posted with Ver=3.
 * Otherwise payAfterRecharge picks Ver=2 or Ver=1, and product details from BuyInfoHolder or the
 * intent's productInfo are posted; if there are none, the URL is simply loaded. Post bodies are
 * JSON passed through RequestEncoder, and the back key works as in the order pay page.
 */
package com.nd.commplatform.request;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.gsm.SmsManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class WebSmsPayPage extends NdFrameInnerContent {

	WebView webView;
	ProgressBar progressBar;

	String pageUrl;

	/**
	 * Fixed once the view is created; pageUrl is rebuilt from it on every changed show.
	 */
	private String baseUrl;

	WebViewClient webClient;

	/**
	 * Read from the intent only on the product path. The order-serial path leaves it at its last
	 * value.
	 */
	boolean payAfterRecharge = false;

	HashMap params = new HashMap();

	BroadcastReceiver sentReceiver = new SmsSentReceiver(this);

	boolean hasExtraParams = false;

	public WebSmsPayPage(Context context) {
		super(context);

	}

	@Override
	protected void initContent() {
		titleVisible = false;

		showLeftButton = false;
		title = null;
		showRightButton = false;
		rightButtonText = null;
		rightButtonListener = null;

		enabled = false;
		scrollable = false;

	}

    // Resolves a link found on the page against the page's own URL.
    String resolveUrl(String location, String relative) {
        if (null == relative || relative.length() == 0) {
            return relative;
        }

        if (!relative.startsWith("http://") && !relative.startsWith("https://")) {
            // A link starting with '/' is given location's scheme and host. A location that is not
            // http or https leaves the link as it is.
            if (relative.charAt(0) == '/') {
                if (location.startsWith("http://")
                        || location.startsWith("https://")) {
                    String[] segs = location.split("//");
                    String[] hostSegs = segs[1].split("/");
                    relative = segs[0] + "//" + hostSegs[0] + "/" + relative;
                }
            } else {

                int lastIndex = location.lastIndexOf('/');
                if (lastIndex >= 1 && location.charAt(lastIndex - 1) == '/') {
                    relative = location + "/" + relative;
                } else {
                    relative = location.substring(0, lastIndex + 1) + relative;
                }

            }
        }

        return relative;
    }

	/**
	 * Passes no message data, so the order-serial path runs only when openSerialOrder has cached a
	 * 5001 entry.
	 */
	public static void launch(Context context) {
		FrameFacade.startControlCenter(context, -1, 1114, null);
	}

	/**
	 * The serial is cached under 5001 for content 1114. The next changed show reads it, selects
	 * Ver=3 and clears it.
	 */
	public static void openSerialOrder(String serialOrder) {
		MessageData messageData = new MessageData(5001);
		messageData.put("OrderSerial", serialOrder);
		FrameFacade.openContent(1114, messageData);
	}

	public void sendSms(Context ctx, String reciver, String content) {
		SmsManager sms = SmsManager.getDefault();
		ArrayList<String> texts = sms.divideMessage(content);
		ArrayList<PendingIntent> sendIndents = new ArrayList<PendingIntent>(1);
		ArrayList<PendingIntent> deliveryIndents = new ArrayList<PendingIntent>(
				1);
		// Only a sent-notice PendingIntent for this action is supplied, and the delivery list
		// stays empty. Request code 0 and flags 0 make repeated calls reuse one PendingIntent.
		Intent intent = new Intent("com.android.sms.ndsns.MESSAGE_SENT");
		PendingIntent sendIndent = PendingIntent
				.getBroadcast(ctx, 0, intent, 0);
		sendIndents.add(sendIndent);
		sms.sendMultipartTextMessage(reciver, null, texts, sendIndents,
				deliveryIndents);
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		return inflater.inflate(LayoutIds.webPageLayout, null);
	}

	@Override
	protected void onContentViewCreated(View contentView) {
		progressBar = (ProgressBar) contentView.findViewById(ViewIds.progressBar);

		LinearLayout linearLayout = (LinearLayout) findViewById(ViewIds.webContainer);

		webView = new WebView(getContext());
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setBackgroundColor(0x00000000);
		webView.setVerticalScrollBarEnabled(true);
		// The session URL is built once here; later shows only copy it.
		baseUrl = SdkCore.getInstance().buildSessionUrl(getContext());
		pageUrl = baseUrl;
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(0);
		linearLayout.addView(webView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
	}

	@Override
	protected void onShowContent(boolean contentChanged, int viewId) {
		if (null != webView) {
			webView.requestFocus();
		}
		// The SMS value extra is cleared on every show, before the changed-content check.
		FrameFacade.getIntent2().removeExtra("ND2Bean91ManageView_smsValueParam");
		if (contentChanged) {
			pageUrl = baseUrl;

			webView.setDownloadListener(new DownloadListenerImpl(this));
			webClient = new PageWebViewClient(this);
			webView.setWebViewClient(webClient);
			webView.setWebChromeClient(new WebChromeClientImpl(this));

			// Whether cached 5001 data exists decides the path. Null means the product purchase
			// path.
			MessageData messageData = FrameFacade.getCachedContent(5001);
			String orderSerial;
			if (null == messageData) {

				// The extra is removed right after being read, so a later show without it falls
				// back to false.
				payAfterRecharge = FrameFacade.getIntent2().getBooleanExtra("SNSBalanceNoEnoughView_payAfterRecharge", false);
				FrameFacade.getIntent2().removeExtra("SNSBalanceNoEnoughView_payAfterRecharge");

				if (payAfterRecharge) {
					// Each changed show starts from the session URL built when the view was
					// created and appends a single "&Ver=" to it.
					pageUrl += "&Ver=2";
				} else {
					pageUrl += "&Ver=1";
				}

				Intent intent = FrameFacade.getIntent2();
				NdBuyInfo productInfo = null;
				// An active BuyInfoHolder takes precedence over the intent's productInfo parcel.
				if(BuyInfoHolder.hasActive()){
				    productInfo = BuyInfoHolder.getBuyInfo();
				}else{
				    productInfo = (NdBuyInfo) intent.getParcelableExtra("productInfo");
				}
				if (null == productInfo) {
					// With no product info the page is loaded with a plain GET and no body.
					webView.loadUrl(pageUrl);
				} else {
					try {
						JSONObject jsonObject;

						jsonObject = new JSONObject();
						// Goods id maps to CooOrderSerial, name to ProductId, description to
						// ProductName and discount to ProductOrginalPrice. The keys are sent
						// exactly as spelled.
						jsonObject.put("CooOrderSerial", productInfo.getGoodsId());
						jsonObject.put("ProductId", productInfo.getGoodsName());
						jsonObject.put("ProductName", productInfo.getGoodsDesc());
						jsonObject.put("ProductPrice", productInfo.getPrice());
						jsonObject.put("ProductOrginalPrice", productInfo
								.getDiscount());
						jsonObject.put("ProductCount", productInfo.getQuantity());
						jsonObject.put("PayDescription", productInfo
								.getRemark());

						// The product path passes (byte) 2 to the encoder, while the order-serial
						// path below passes (byte) 0.
						RequestEncoder encoder = new RequestEncoder((byte) 2, 
                                (short) -1, getContext());
						byte[] postdata = encoder.encode(jsonObject.toString().getBytes("utf-8"));

						webView.postUrl(pageUrl, postdata);

					} catch (Exception e) {
						// A failure is printed and nothing is loaded, so the WebView keeps its
						// previous page.
						e.printStackTrace();
					}

				}

			} else {

				// The order path posts only the agency order serial, under Ver=3.
				pageUrl += "&Ver=3";

				orderSerial = (String) messageData.get("OrderSerial");
				// The cache entry is removed right after reading, so a later changed show without
				// openSerialOrder takes the product path.
				FrameFacade.removeCachedContent(5001);
				try {
					JSONObject jsonObject;

					jsonObject = new JSONObject();
					jsonObject.put("AgencyBuyOrderSerial", orderSerial);

					RequestEncoder encoder = new RequestEncoder((byte) 0, 
	                        (short) -1, getContext());
					byte[] postdata = encoder.encode(jsonObject.toString().getBytes("utf-8"));

					webView.postUrl(pageUrl, postdata);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The final URL, including its Ver parameter, is logged at debug level on every
			// changed show.
			Log.d("ttttttttttttttttt",pageUrl);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean value = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is always consumed: hasExtraParams destroys the frame, and otherwise the
                // preview is shown. Other keys go to the base class.
                if (hasExtraParams) {
                    FrameFacade.destroy();
                } else {
                    FrameFacade.showPreview(null);
                }
                value = true;
                break;
            default:
                value = super.onKeyDown(keyCode, event);
        }

		return value;

	}
}
