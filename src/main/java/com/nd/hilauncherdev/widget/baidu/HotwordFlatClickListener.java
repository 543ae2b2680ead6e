/*
 * HotwordClickCallback bound to a HotwordFlatView whose click handler has an empty body, so clicks
 * routed here have no effect.
 */
package com.nd.hilauncherdev.widget.baidu;

import android.view.View;

import com.nd.hilauncherdev.drawer.view.searchbox.result.AppInfoBuilder;

class HotwordFlatClickListener implements HotwordClickCallback {
    final HotwordFlatView view;

    HotwordFlatClickListener(HotwordFlatView _view) {
        view = _view;
    }

    @Override
    public void onHotwordClick(View targetView, AppInfoBuilder app) {
    }
}
