/*
 * Searches for a tapped suggestion: the clicked TextView's text becomes the keyword, the keyboard
 * is hidden, requestPage(1, true) runs and the input box is set to the same word.
 */
package com.nd.hilauncherdev.myphone.font.activity;

import android.view.View;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.util.ActivityUtils;

class SearchResultClickListener implements View.OnClickListener
{
    final FontSearchActivity activity;

    SearchResultClickListener(FontSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.keyword = (String)((TextView)view).getText();
        ActivityUtils.hideSoftInput(activity.searchInput);
        activity.requestPage(1, true);
        activity.searchInput.setText(activity.keyword);
    }
}
