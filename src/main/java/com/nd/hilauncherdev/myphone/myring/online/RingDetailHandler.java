/*
 * Applies the result of a detail-page load. A NO_SELECTION message reports a failure, and any
 * other code appends the loaded rings to the list. In both cases the wait views are hidden and
 * loadingMore is cleared, so another page can be requested.
 */
package com.nd.hilauncherdev.myphone.myring.online;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.myring.constants.RingConstants;

class RingDetailHandler extends Handler {
    final RingDetailActivity activity;

    RingDetailHandler(RingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message message) {
        super.handleMessage(message);
        if (message.what == RingConstants.NO_SELECTION) {
            // If rings are already listed, a network toast is enough. If none are listed, the
            // error view is shown instead of an empty list.
            if (activity.ringItems.size() > 0) {
                activity.showToast(activity.getString(R.string.myphone_hint_network_break));
            } else {
                activity.errorView.setVisibility(View.VISIBLE);
            }
        } else {
            // The page counter advances only on success.
            activity.pageIndex++;
            if (activity.errorView.isShown()) {
                activity.errorView.setVisibility(View.GONE);
            }
            activity.netErrorView.setVisibility(View.GONE);
            activity.detailList.setVisibility(View.VISIBLE);
            // The rings are appended to what the adapter already holds, not swapped in, so pages
            // add up in one list.
            activity.ringAdapter.addRings(activity.ringItems);
            activity.ringAdapter.notifyDataSetChanged();
        }
        activity.waitView.setVisibility(View.GONE);
        activity.waitLayout.setVisibility(View.GONE);
        activity.loadingMore = false;
    }
}
