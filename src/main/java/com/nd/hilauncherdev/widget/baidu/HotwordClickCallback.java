/*
 * Contract for a hotword click, which receives the clicked view and the hotword's AppInfoBuilder.
 */
package com.nd.hilauncherdev.widget.baidu;

import android.view.View;

import com.nd.hilauncherdev.drawer.view.searchbox.result.AppInfoBuilder;

public interface HotwordClickCallback {
    void onHotwordClick(View targetView,AppInfoBuilder app);
}
