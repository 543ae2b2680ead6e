/*
 * Clears the font search box on click and, outside mode 0, empties the keyword and calls
 * requestPage(0, false); clicks are ignored while loading or scrolling.
 */
package com.nd.hilauncherdev.myphone.font.activity;

import android.view.View;

class ClearClickListener implements View.OnClickListener
{
    final FontSearchActivity activity;

    ClearClickListener(FontSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        if ((activity.loading) || (activity.scrolling))
            return;
        activity.cleanButton.setVisibility(View.INVISIBLE);
        activity.searchInput.setText("");
        // In mode 0 only the text and the clear button change; no reload is requested.
        if (activity.mode != 0)
        {
            activity.keyword = "";
            activity.requestPage(0, false);
        }
    }
}
