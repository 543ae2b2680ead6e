/*
 * Switches the font list screen between the loading, load-failed, empty and list views according
 * to the message code. Each handled code leaves exactly one of them visible. The view's loading
 * flag is cleared after every message.
 */
package com.nd.hilauncherdev.myphone.font.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.font.helper.FontUtils;

class FontNetViewHandler extends Handler {
    final FontNetView netView;

    FontNetViewHandler(FontNetView fontNetView) {
        netView = fontNetView;
    }

    @Override
    public void handleMessage(Message message) {
        // Codes -200 and -100 both end with only the empty view showing; -100 also shows a network
        // toast first.
        if (message.what == -200) {
            netView.loadingView.setVisibility(View.GONE);
            netView.listView.setVisibility(View.GONE);
            netView.loadFailedView.setVisibility(View.GONE);
            netView.emptyView.setVisibility(View.VISIBLE);
        } else if (message.what == -300) {
            // Code -300 shows only the loading view. RetryClickListener sends it before reloading,
            // and FontNetLoadThread sends it when a page fails while items already exist.
            netView.loadingView.setVisibility(View.VISIBLE);
            netView.loadFailedView.setVisibility(View.GONE);
            netView.emptyView.setVisibility(View.GONE);
            netView.listView.setVisibility(View.GONE);
        } else if (message.what == -100) {
            FontUtils.showToast(netView.context.getString(R.string.myphone_hint_network_break));
            netView.loadingView.setVisibility(View.GONE);
            netView.listView.setVisibility(View.GONE);
            netView.loadFailedView.setVisibility(View.GONE);
            netView.emptyView.setVisibility(View.VISIBLE);
        } else if (message.what == -1) {
            // Code -1 shows only the failed view; FontNetLoadThread sends it when loading fails
            // with an empty list.
            netView.loadingView.setVisibility(View.GONE);
            netView.listView.setVisibility(View.GONE);
            netView.emptyView.setVisibility(View.GONE);
            netView.loadFailedView.setVisibility(View.VISIBLE);
        } else if (message.what == 0) {
            netView.loadingView.setVisibility(View.GONE);
            netView.loadFailedView.setVisibility(View.GONE);
            netView.emptyView.setVisibility(View.GONE);
            netView.listView.setVisibility(View.VISIBLE);
            netView.adapter.notifyDataSetChanged();
        }
        // The flag is cleared for every code, including codes that no branch matches.
        netView.loading = false;
    }
}
