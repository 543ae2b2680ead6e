package com.nd.hilauncherdev.launcher.navigation;

import com.nd.android.pandahome.hd.R;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {
    final SearchWebTab tab;

    ProgressChromeClient(SearchWebTab paramSearchWebTab) {
        this.tab = paramSearchWebTab;
    }

    @Override
    public void onProgressChanged(WebView paramWebView, int paramInt) {
        super.onProgressChanged(paramWebView, paramInt);
        if (paramInt == 100) {
            this.tab.loadProgress.setVisibility(View.GONE);
            this.tab.pageOffsetX = 0;
            this.tab.pageOffsetY = 0;
            this.tab.loaded = false;
        } else {//paramInt != 100
            if (!this.tab.loaded) {
                new ProgressThread(this.tab).start();
                this.tab.loaded = true;
            }
            this.tab.pageOffsetY = paramInt;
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
