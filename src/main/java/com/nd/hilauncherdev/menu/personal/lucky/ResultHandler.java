/*
 * Handles two message codes on the Looper of the thread that creates it. Both codes open the main
 * screen titled with the lucky title plus the no-network text in parentheses. Code 1 then toasts
 * the no-network message and code 2 the not-ready message.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import com.nd.android.pandahome.hd.R;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ResultHandler extends Handler {

	final LuckyLoadDataActivity activity;
	
	ResultHandler(LuckyLoadDataActivity loadActivity) {
		this.activity = loadActivity;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		// Any other what value is ignored.
		switch (msg.what) {
		    case 1:
			    this.activity.openMain(this.activity.getString(R.string.lucky_title_name)
					    + "("
					    + this.activity.getString(R.string.ndaction_no_network)
					    + ")");
			    Toast.makeText(this.activity.context, R.string.ndaction_no_network, Toast.LENGTH_LONG).show();
		    	break;
		    case 2:
		    	this.activity.openMain(this.activity.getString(R.string.lucky_title_name)
					    + "("
					    + this.activity.getString(R.string.ndaction_no_network)
					    + ")");
		        Toast.makeText(this.activity.context, R.string.lucky_thread_is_not_ready, Toast.LENGTH_LONG).show();
		        break;
		}
	}
}
