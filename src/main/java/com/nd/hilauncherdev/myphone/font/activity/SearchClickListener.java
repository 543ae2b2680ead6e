/*
 * Starts a keyword search from the search button. It hides the keyboard and copies the input text
 * into keyword. It then either shows a toast that the query is empty or, when nothing is loading
 * or scrolling, starts the mode 1 request.
 */
package com.nd.hilauncherdev.myphone.font.activity;

import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.ActivityUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.myphone.font.helper.FontUtils;

class SearchClickListener implements View.OnClickListener
{
    final FontSearchActivity activity;

    SearchClickListener(FontSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        ActivityUtils.hideSoftInput(activity.searchInput);
        activity.keyword = activity.searchInput.getText().toString();
        if (StringUtils.isAllEmpty(new String[] { activity.keyword }))
            FontUtils.showToast(activity.getString(R.string.myphone_ring_text_searchcontentisnull));
        else if (!activity.loading && !activity.scrolling)
        {
            // The button stays unclickable and the clear button hidden until SearchHandler
            // re-enables the button, and shows the clear button again if there is text, so a
            // second search cannot start mid-load.
            activity.searchButton.setClickable(false);
            activity.cleanButton.setVisibility(View.INVISIBLE);
            activity.requestPage(1, true);
        }
    }
}
