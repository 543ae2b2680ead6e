/*
 * Closes the font search screen on click by finishing the activity it was built with.
 */
package com.nd.hilauncherdev.myphone.font.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener
{
    final FontSearchActivity activity;

    CloseClickListener(FontSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
