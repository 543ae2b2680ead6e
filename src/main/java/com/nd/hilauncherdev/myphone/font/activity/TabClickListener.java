/*
 * Tab click handler that calls requestPage with the current mode and true, with no check for
 * loading or scrolling.
 */
package com.nd.hilauncherdev.myphone.font.activity;

import android.view.View;

class TabClickListener implements View.OnClickListener
{
    final FontSearchActivity activity;

    TabClickListener(FontSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.requestPage(activity.mode, true);
    }
}
