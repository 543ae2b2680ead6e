/*
 * Starts a keyword search from the search button. The search runs only when the keyword is not
 * blank and nothing is loading or scrolling. It clears the list, requests a page in mode 1 and
 * logs an analytics event.
 */
package com.nd.hilauncherdev.myphone.myring.online;

import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.ActivityUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;

class SearchClickListener implements View.OnClickListener {
    final OnlineSearchRingActivity activity;

    SearchClickListener(OnlineSearchRingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityUtils.hideKeyboard(activity.searchInput);
        // The keyword is stored even when a check below then stops the search.
        activity.keyword = activity.searchInput.getText().toString();
        if (StringUtils.isAllEmpty(new String[]{activity.keyword})) {
            activity.showToast(R.string.myphone_ring_text_searchcontentisnull);
            return;
        }
        if (activity.loading || activity.scrolling) {
            return;
        }
        // The button stays disabled until SearchResultHandler makes it clickable again after the
        // load reports back.
        activity.searchButton.setClickable(false);
        activity.cleanButton.setVisibility(View.INVISIBLE);
        activity.ringAdapter.clearRings();
        activity.requestPage(1, true);
        StatisticsReporter.submitEvent(activity, 4030405);
    }
}
