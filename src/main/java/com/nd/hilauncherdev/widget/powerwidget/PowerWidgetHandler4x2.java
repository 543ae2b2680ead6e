/*
 * Handles messages for the 4x2 widget on the looper of the thread that created it. Codes 1 and 2
 * redraw the time text and refresh the embedded switch widget when there is one. Codes 3 and 4
 * redraw only the time text. Code 5 shows the result of a memory cleanup filled in by
 * BatteryStatsRunnable4x2.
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
class PowerWidgetHandler4x2 extends Handler {
    final PowerWidgetView4x2 view;

    PowerWidgetHandler4x2(PowerWidgetView4x2 view) {
        this.view = view;
    }

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            case 1: {
                view.updateTimeText();
                // The switch widget is optional; without it only the time text changes.
                if (view.switchWidget != null) {
                    view.switchWidget.refreshSwitches();
                }

                break;
            }
            case 2: {
                view.updateTimeText();
                if (view.switchWidget != null) {
                    view.switchWidget.refreshSwitches();
                }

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
                // The gain in arg2 must exceed total memory divided by 100, plus 1, so a total of
                // 3000 gives a limit of 31. A zero count in arg1 is shown as 1.
                if (msg.arg2 > SystemMemoryUtil.getInstance(view.context).getTotalMemory() / 100 + 1) {
                    int cleanedCount = msg.arg1 == 0 ? 1 : msg.arg1;
                    // toast with the number of cleaned apps
                    Toast.makeText(view.context, String.format(view.context.getString(R.string.cleaner_cleaned_apps), cleanedCount),
                            Toast.LENGTH_LONG).show();
                } else
                    Toast.makeText(view.context, view.context.getString(R.string.cleaner_nothing_cleaned),
                            Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }
}
