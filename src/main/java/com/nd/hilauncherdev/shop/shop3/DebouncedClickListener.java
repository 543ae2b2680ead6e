/*
 * Triggers a login check and a statistics event at most once every four seconds, using a timestamp
 * kept on the owning order-list screen.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.view.View;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.shop.ndcomplatform.PlatformHelper;

class DebouncedClickListener implements View.OnClickListener {
    final ThemeShopV2ForManageOrderList owner;

    DebouncedClickListener(ThemeShopV2ForManageOrderList owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // After a tap accepted at time T, taps up to T+4000 ms are ignored. Rejected taps do not
        // move T, so a tap at T+4500 ms passes again.
        if (System.currentTimeMillis() - owner.lastRequestTime > 4000L) {
            owner.lastRequestTime = System.currentTimeMillis();
            PlatformHelper.loginIfNeeded(owner.context);
            StatisticsReporter.report(owner.context, 4010226);
        }
    }
}
