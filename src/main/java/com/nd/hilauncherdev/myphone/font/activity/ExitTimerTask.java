/*
 * Timer callback that closes the back-press exit window by clearing exitPending and marks
 * timerScheduled as true.
 */
package com.nd.hilauncherdev.myphone.font.activity;

import java.util.TimerTask;

class ExitTimerTask extends TimerTask
{
    final FontSearchActivity activity;

    ExitTimerTask(FontSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.exitPending = false;
        activity.timerScheduled = true;
    }
}
