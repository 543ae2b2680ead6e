/*
 * Refresh button handler: calls requestPage(0, true) unless isRecentRequest reports a recent
 * request, in which case the click is dropped.
 */
package com.nd.hilauncherdev.myphone.font.activity;

import android.view.View;

class RefreshClickListener implements View.OnClickListener
{
    final FontSearchActivity activity;

    RefreshClickListener(FontSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        if (!activity.isRecentRequest())
            activity.requestPage(0, true);
    }
}
