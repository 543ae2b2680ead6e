/*
 * Callback for taps on a hotword tag, given the tapped view and the item that view carries.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.view.View;

import com.nd.hilauncherdev.drawer.view.searchbox.result.AppInfoBuilder;

public interface OnHotwordTagClickListener {
    void onTagClick(View view, AppInfoBuilder appInfoBuilder);
}
