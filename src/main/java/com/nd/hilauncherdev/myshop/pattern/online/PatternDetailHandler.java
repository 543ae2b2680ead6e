/*
 * Handles detail loading results on the thread the handler was created on. Message 0 binds the
 * details and then refreshes the download state, 1 shows the network-unavailable view and 2 shows
 * the no-data view.
 */
package com.nd.hilauncherdev.myshop.pattern.online;

import android.os.Handler;
import android.os.Message;

/**
 * 消息处理
 */
class PatternDetailHandler extends Handler {
    final OnlinePatternDetailActivity activity;

    PatternDetailHandler(OnlinePatternDetailActivity detailActivity) {
        activity = detailActivity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                activity.showEmptyView(PatternViewState.NETWORK_UNAVAILABLE_VIEW);
                break;

            case 0:
                // bindPatternDetails runs first, so refreshState works on the pattern that was
                // just bound.
                activity.bindPatternDetails();
                activity.refreshState();
                break;

            case 2:
                activity.showEmptyView(PatternViewState.RESULT_NO_DATA_VIEW);
                break;

            default:
                break;
        }
    }
}
