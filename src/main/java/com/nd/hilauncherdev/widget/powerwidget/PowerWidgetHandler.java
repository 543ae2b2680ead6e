/*
 * Runs on the looper of the thread that created it and maps message codes to widget updates. Codes
 * 1 to 4 redraw the time text. Code 5 reports a memory cleanup; BatteryStatsRunnable fills that
 * message with the cleaned count in arg1 and the change in available memory in arg2.
 */
package com.nd.hilauncherdev.widget.powerwidget;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.nd.hilauncherdev.myphone.util.SystemMemoryUtil;
import com.nd.android.pandahome.hd.R;

/**
 * Main program processing message
 */
class PowerWidgetHandler extends Handler {
	final PowerWidgetView view;

	PowerWidgetHandler(PowerWidgetView view) {
		this.view = view;
	}
	
    @Override
	public void handleMessage(final Message msg) {
        switch (msg.what) {
            case 1: {
                view.updateTimeText();
                break;
            }
            case 2: {
                view.updateTimeText();
                break;
            }
            case 3: {
                view.updateTimeText();
                break;
            }	
            case 4: {
                view.updateTimeText();
                break;
            }
            case 5:
            	// Shows the count only when the gain is above total memory divided by 100, plus 1.
            	// With a total of 2000 the limit is 21, so a gain of 21 gives the nothing-cleaned
            	// toast and 22 gives the count.
            	if(msg.arg2 > SystemMemoryUtil.getInstance(view.context).getTotalMemory() / 100 + 1){
            		int cleanedCount = msg.arg1 == 0 ? 1 : msg.arg1;
            		// toast with the number of cleaned apps
            		Toast.makeText(view.context, String.format(view.context.getString(R.string.cleaner_cleaned_apps), cleanedCount),
                            Toast.LENGTH_LONG).show();
            	}else
        			Toast.makeText(view.context, view.context.getString(R.string.cleaner_nothing_cleaned),
                            Toast.LENGTH_LONG).show();
            	break;
            // Any other code is ignored.
            default:
            	break;
        }
    }
}
