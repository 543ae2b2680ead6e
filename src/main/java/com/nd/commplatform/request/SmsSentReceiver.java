/*
 * Receives the sent-status broadcast for an SMS payment page, checking its custom action both in
 * onReceive and again before handling. It unregisters the owner's sent receiver and then reads the
 * result code. On -1 (Activity.RESULT_OK) it loads the page's ReturnUrl, resolved against the page
 * URL, when a web client exists, and records progress when paying after recharge. Any other code
 * shows the same failure toast.
 */
package com.nd.commplatform.request;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

final class SmsSentReceiver extends BroadcastReceiver {
	final WebSmsPayPage owner;

	SmsSentReceiver(WebSmsPayPage paramWebSmsPayPage) {
		this.owner = paramWebSmsPayPage;
	}

	private void handleSmsSent(Intent intent, Context ctx) {
		if ("com.android.sms.ndsns.MESSAGE_SENT".equals(intent.getAction())) {
			reportResult(intent, ctx);
		}
	}

	private void reportResult(Intent intent, Context ctx) {
		int resultCode = getResultCode();
		ctx.unregisterReceiver(this.owner.sentReceiver);
		if (resultCode == -1) {
			// Both a ReturnUrl parameter and a web client are needed; otherwise no page is loaded.
			if ((this.owner.params.get("ReturnUrl") != null)
					&& (this.owner.webClient != null)) {
				String strUrl = this.owner.resolveUrl(
						this.owner.pageUrl, (String) this.owner.params
								.get("ReturnUrl"));
				this.owner.webView.loadUrl(strUrl);
			}
			if (this.owner.payAfterRecharge) {
				ProgressRegistry.put(2, -6004);
			}
		} else if ((resultCode == 2) || (resultCode == 4)) {
			Toast.makeText(ctx, ctx.getString(StringIds.sms_send_failed),
					Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(ctx, ctx.getString(StringIds.sms_send_failed),
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onReceive(Context ctx, Intent intent) {
		if (intent.getAction().equals("com.android.sms.ndsns.MESSAGE_SENT"))
			handleSmsSent(intent, ctx);
	}
}
