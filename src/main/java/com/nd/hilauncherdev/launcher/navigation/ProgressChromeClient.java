/*
 * Drives the tab's load indicator from WebView progress, sharing pageOffsetX, pageOffsetY and the
 * loaded flag with ProgressThread. Below 100 it starts the animation thread once, sets a target
 * offset and shows the stop icon. At 100 it hides the bar, zeroes the offsets and clears the flag.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.android.pandahome.hd.R;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {
    final SearchWebTab tab;

    ProgressChromeClient(SearchWebTab webTab) {
        this.tab = webTab;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (newProgress == 100) {
            this.tab.loadProgress.setVisibility(View.GONE);
            this.tab.pageOffsetX = 0;
            this.tab.pageOffsetY = 0;
            this.tab.loaded = false;
        } else {//newProgress != 100
            // The loaded flag lets only one ProgressThread start per page load; clearing it at 100
            // also ends that thread's loop.
            if (!this.tab.loaded) {
                new ProgressThread(this.tab).start();
                this.tab.loaded = true;
            }
            this.tab.pageOffsetY = newProgress;
            // The target runs 20 ahead of real progress, capped at 100: progress 50 gives 70, and
            // progress 85 gives 100.
            if (this.tab.pageOffsetY + 20  < 100) {
                this.tab.pageOffsetY += 20;
            } else {
                this.tab.pageOffsetY = 100;
            }
            this.tab.loadProgress.setVisibility(View.VISIBLE);
            this.tab.searchIcon.setImageResource(R.drawable.search_tab_stop_v5);
            this.tab.searching = false;
        }
    }
}
