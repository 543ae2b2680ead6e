/*
 * Shows a full-screen web page that pays an existing order. launchPay packs the order serial,
 * count and description into MessageData 9001 and starts the control center at 1122. On a changed
 * show, onShowContent reads and removes that data, then posts it, encoded, to the URL from
 * buildFpUrl. The WebView is created in code, added to a container, and given download, page and
 * chrome clients built with this page. The back key is always consumed and either destroys the
 * frame or shows the preview.
 */
package com.nd.commplatform.request;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.gsm.SmsManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class WebOrderPayPage extends NdFrameInnerContent {

	WebView webView;
	ProgressBar progressBar;

	String pageUrl;

	WebViewClient webClient;

	boolean unusedFlag = false;

	HashMap params = new HashMap();

	BroadcastReceiver sentReceiver = new SmsSentReceiver2(this);

	/**
	 * This flag stays false unless set outside this class, and it selects what the back key does.
	 */
	boolean hasExtraParams = false;

	public WebOrderPayPage(Context context) {
		super(context);
		unusedFlag = false;
	}

	@Override
	protected void initContent() {
		// No title bar or buttons are shown, so the web page fills the frame.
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
            // A link starting with '/' is given the scheme and host of location. If location is
            // not http or https, the link is left as it is.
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
	 * The count is boxed and a null description becomes an empty string, so onShowContent can
	 * unbox and use both without null checks.
	 */
	public static final void launchPay(String cooOrderSerial, int productCount,
			String payDescription, Context context) {
		MessageData messageData = new MessageData(9001);
		messageData.put("cooOrderSerial", cooOrderSerial);
		messageData.put("productCount", Integer.valueOf(productCount));
		messageData.put("payDescription", null == payDescription ? ""
				: payDescription);

		FrameFacade.startControlCenter(context,
				-1, 1122,
				messageData);
	}

	public void sendSms(Context ctx, String reciver, String content) {
		SmsManager sms = SmsManager.getDefault();
		// divideMessage splits long content into parts, which are then sent as one multipart
		// message.
		ArrayList<String> texts = sms.divideMessage(content);
		ArrayList<PendingIntent> sendIndents = new ArrayList<PendingIntent>(1);
		ArrayList<PendingIntent> deliveryIndents = new ArrayList<PendingIntent>(
				1);
		// The sent list holds a single PendingIntent broadcasting this action, and the delivery
		// list is left empty. With request code 0 and flags 0, repeated calls get the same
		// PendingIntent back from the system.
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

		// The container is found through the page's own findViewById, while the progress bar is
		// found through contentView.
		LinearLayout linearLayout = (LinearLayout) findViewById(ViewIds.webContainer);

		webView = new WebView(getContext());
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// An all-zero color is fully transparent, so the layout behind the WebView shows through.
		webView.setBackgroundColor(0x00000000);
		webView.setVerticalScrollBarEnabled(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(0);
		linearLayout.addView(webView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
	}

	@Override
	protected void onShowContent(boolean contentChanged, int viewId) {
		// Focus moves to the WebView on every show, before the changed-content check.
		if (null != webView) {
			webView.requestFocus();
		}
		// The SMS value extra on the frame's intent is cleared on every show, changed or not.
		FrameFacade.getIntent2().removeExtra("ND2Bean91ManageView_smsValueParam");
		if (contentChanged) {

			// A changed show expects launchPay's data under 9001; it is read and removed from the
			// cache before the request is built.
			MessageData data = FrameFacade.getCachedContent(9001);
			String cooOrderSerial = (String) data.get("cooOrderSerial");
			int productCount = (Integer) data.get("productCount");
			String payDescription = (String) data.get("payDescription");

			FrameFacade.removeCached(data);

			pageUrl = SdkCore.getInstance().buildFpUrl(getContext());
			// The clients are replaced on each changed show, and each is built with this page.
			webView.setDownloadListener(new DownloadListenerB(this));
			webClient = new SmsWebViewClient(this);
			webView.setWebViewClient(webClient);
			webView.setWebChromeClient(new DialogWebChromeClient(this ));

			JSONObject jsonObject;
			try {
				// The JSON keys are sent as spelled. The text is UTF-8 encoded, passed through
				// RequestEncoder, and used as the POST body for pageUrl.
				jsonObject = new JSONObject();

				jsonObject.put("CooOrderSerial", cooOrderSerial);
				jsonObject.put("ProductCount", productCount);
				jsonObject.put("PayDescription", payDescription);

				RequestEncoder encoder = new RequestEncoder((byte) 2, 
	                    (short) -1, getContext());
				byte[] postData = encoder.encode(jsonObject.toString().getBytes("utf-8"));
				webView.postUrl(pageUrl, postData);
			} catch (Exception e) {
				// Any failure while building or encoding is printed, and no page is loaded for
				// this show.
				e.printStackTrace();
			}

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean value = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is always consumed: hasExtraParams destroys the whole frame, and otherwise
                // the preview is shown. Any other key goes to the base class.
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
