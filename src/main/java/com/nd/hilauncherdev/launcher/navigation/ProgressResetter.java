/*
 * Returns the tab to its idle state: the search icon is shown, the searching flag is set, the bar
 * is hidden and the offsets are zeroed.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.android.pandahome.hd.R;

import android.view.View;

import com.base.main.ProgressListener;

class ProgressResetter implements ProgressListener {
    final SearchWebTab tab;

    ProgressResetter(SearchWebTab webTab) {
        this.tab = webTab;
    }

    @Override
    public void onReset() {
        this.tab.searchIcon.setImageResource(R.drawable.search_tab_search_v5);
        this.tab.searching = true;
        this.tab.loadProgress.setVisibility(View.GONE);
        this.tab.pageOffsetX = 0;
        this.tab.pageOffsetY = 0;
        // Clearing loaded also makes any running ProgressThread exit on its next check.
        this.tab.loaded = false;
    }
}
