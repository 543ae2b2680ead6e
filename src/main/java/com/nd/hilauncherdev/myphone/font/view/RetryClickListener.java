/*
 * Retries loading the font list: message -300 first switches the screen to the loading view, then
 * startLoadMore requests the next page.
 */
package com.nd.hilauncherdev.myphone.font.view;

import android.view.View;

class RetryClickListener implements android.view.View.OnClickListener {
    final FontNetView netView;

    RetryClickListener(FontNetView fontNetView) {
        netView = fontNetView;
    }

    @Override
    public void onClick(View view) {
        netView.handler.sendEmptyMessage(-300);
        netView.startLoadMore();
    }
}
