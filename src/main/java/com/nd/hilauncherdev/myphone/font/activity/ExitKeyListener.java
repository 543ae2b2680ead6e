/*
 * Makes back presses in a dialog need a second press to exit. Because the else binds to the inner
 * if, the first back-down sets exitPending, shows a toast and schedules ExitTimerTask after 2000
 * ms unless timerScheduled is set. A back-down while exitPending is set finishes the activity.
 */
package com.nd.hilauncherdev.myphone.font.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;

class ExitKeyListener implements DialogInterface.OnKeyListener
{
    final FontSearchActivity activity;

    ExitKeyListener(FontSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        // Key up and other keys are ignored.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN))
            if (!activity.exitPending)
            {
                activity.exitPending = true;
                Toast.makeText(activity, R.string.myphone_exit_onlinering, Toast.LENGTH_SHORT).show();
                if (!activity.timerScheduled)
                    activity.timer.schedule(activity.timerTask, 2000L);
            }
        else
            activity.finish();
        // Returns false for every key, so the dialog still runs its own handling of the event.
        return false;
    }
}
