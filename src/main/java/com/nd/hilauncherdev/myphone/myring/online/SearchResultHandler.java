/*
 * Finishes a search-screen load. It restores the clear button when the box has text and shows the
 * state for the code LoadRingThread sent. It then closes the progress dialog and clears loading so
 * a new search can start.
 */
package com.nd.hilauncherdev.myphone.myring.online;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.StringUtils;

class SearchResultHandler extends Handler {
    final OnlineSearchRingActivity activity;

    SearchResultHandler(OnlineSearchRingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!StringUtils.isAllEmpty(new String[]{activity.searchInput.getText().toString()}) && !activity.cleanButton.isShown()) {
            activity.cleanButton.setVisibility(View.VISIBLE);
        }
        activity.showState(msg.what);
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        activity.loading = false;
        // This re-enables the search button that SearchClickListener disabled when the load began.
        activity.searchButton.setClickable(true);
    }
}
