/*
 * Clears the search box on click, and ignores the click while a load or scroll is in progress.
 */
package com.nd.hilauncherdev.myphone.myring.online;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
    final OnlineSearchRingActivity activity;

    ClearSearchClickListener(OnlineSearchRingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.loading || activity.scrolling) {
            return;
        }
        activity.cleanButton.setVisibility(View.INVISIBLE);
        activity.searchInput.setText("");
        // In mode 0 the list is left as it is. Otherwise the keyword is emptied and the mode 0
        // list is requested again.
        if (activity.mode != 0) {
            activity.keyword = "";
            activity.requestPage(0, false);
        }
    }
}
