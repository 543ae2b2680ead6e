/*
 * Clears the owner's web view cache, including files on disk, each time the action fires, whatever
 * the action id.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.widget.ActionListener;

final class CacheClearListener implements ActionListener {
    final BindWebContent owner;

    CacheClearListener(BindWebContent content) {
        owner = content;
    }

    @Override
    public void onAction(int id) {
        owner.webView.clearCache(true);
    }
}
