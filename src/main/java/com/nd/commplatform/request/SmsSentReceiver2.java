/*
 * Receives the SMS sent broadcast for the order pay page and acts on the send result. On success
 * it moves the web view to the parsed return URL, and on failure it shows a toast.
 */
package com.nd.commplatform.request;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.Toast;

final class SmsSentReceiver2 extends BroadcastReceiver {

	final WebOrderPayPage owner;

	SmsSentReceiver2(WebOrderPayPage owner) {
		this.owner = owner;
	}

	private void dispatchSent(Intent intent, Context context) {
		if ("com.android.sms.ndsns.MESSAGE_SENT".equals(intent.getAction())) {
			handleSent(intent, context);
		}
	}

	private void handleSent(Intent intent, Context context) {
		int ret = getResultCode();
		// The receiver unregisters on the first sent broadcast it handles, so it must be
		// registered again before each send.
		context.unregisterReceiver(owner.sentReceiver);
		// On success, the page loads ReturnUrl resolved against pageUrl when one was parsed and a
		// web client exists. It also puts -6004 in entry 2 of ProgressRegistry when unusedFlag is
		// set.
		if (ret == Activity.RESULT_OK) {
			if (owner.params.get("ReturnUrl") != null) {
				if (owner.webClient != null) {
					owner.webView.loadUrl(owner.resolveUrl(
							owner.pageUrl,
							(String) owner.params.get("ReturnUrl")));
				}
			}
			if (owner.unusedFlag) {
				ProgressRegistry.put(2, -6004);
			}
		} else if (ret == SmsManager.RESULT_ERROR_NO_SERVICE
				|| ret == SmsManager.RESULT_ERROR_RADIO_OFF) {
			// No service and radio off get the same not sent toast as every other failure code.
			Toast.makeText(
					context,
					context.getString(StringIds.smsNotSent),
					Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(
					context,
					context.getString(StringIds.smsNotSent),
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(
				"com.android.sms.ndsns.MESSAGE_SENT")) {
			dispatchSent(intent, context);
		}
	}

}
