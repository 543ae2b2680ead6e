/*
 * Runs a search for a tapped tag. The tag's text becomes the keyword, the list is cleared, a page
 * in mode 1 is requested and the bottom panel is hidden. Unlike the search button, it does not
 * check loading or scrolling first.
 */
package com.nd.hilauncherdev.myphone.myring.online;

import android.view.View;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.ActivityUtils;

class TagClickListener implements View.OnClickListener {
    final OnlineSearchRingActivity activity;

    TagClickListener(OnlineSearchRingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StatisticsReporter.submitEvent(activity, 4030406);
        activity.keyword = (String) ((TextView) v).getText();
        ActivityUtils.hideKeyboard(activity.searchInput);
        activity.ringAdapter.clearRings();
        activity.requestPage(1, true);
        // The tag is copied into the search box only after the request has been issued.
        activity.searchInput.setText(activity.keyword);
        activity.bottomLayout.setVisibility(View.GONE);
    }
}
