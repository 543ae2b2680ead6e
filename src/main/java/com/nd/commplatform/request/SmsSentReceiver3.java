/*
 * Receives the sent-status broadcast for the SMS that PayWebViewClient sends. On success, it may
 * load the page's return URL and records -6004 under key 2 when host.needsCallback is set. On
 * failure, it shows a toast. It unregisters itself on the first result, so each registration
 * handles one SMS.
 */
package com.nd.commplatform.request;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.Toast;

final class SmsSentReceiver3 extends BroadcastReceiver {
	final PayWebView host;

	SmsSentReceiver3(PayWebView host) {
		this.host = host;
	}

	private void handleSendResult(Intent intent, Context context){
		int retStatus = getResultCode();				
		context.unregisterReceiver(host.smsReceiver);
		if (retStatus == Activity.RESULT_OK) {
			// The return page loads only when the SMS link carried ReturnUrl and host.returnUrl is
			// set. buildReturnUrl combines host.baseUrl with the link's value.
			if (host.smsParams.get("ReturnUrl") != null && host.returnUrl != null) {
				String returnUrl = host.buildReturnUrl(host.baseUrl, (String) host.smsParams.get("ReturnUrl"));
				host.webView.loadUrl(returnUrl);
			}
			if (host.needsCallback) {
				ProgressRegistry.put(2, -6004);
			}
        }				
		else if (retStatus != SmsManager.RESULT_ERROR_RADIO_OFF && retStatus != SmsManager.RESULT_ERROR_NO_SERVICE) {
        	// Every non-OK status, including radio off and no service, ends in the same toast.
        	Toast.makeText(context, context.getString(StringIds.smsSendFailed),
        			Toast.LENGTH_LONG).show();
        }
        else {	// radio off or no service
            Toast.makeText(context, context.getString(StringIds.smsSendFailed),
            		Toast.LENGTH_LONG).show();
        }
	}
	
	private void handleSmsAction(Intent intent, Context context) {				
		String action = intent.getAction();
        if ("com.android.sms.ndsns.MESSAGE_SENT".equals(action)){
        	handleSendResult(intent, context);
		}
	}
	
	@Override
	public void onReceive(Context context, Intent intent){
		String action = intent.getAction();
       if (action.equals("com.android.sms.ndsns.MESSAGE_SENT")) {				    	   
			handleSmsAction(intent, context);
		}		
	}
}
