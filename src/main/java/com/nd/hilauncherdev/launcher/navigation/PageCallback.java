/*
 * Builds the fallback HTML for the web search page from the network failure string.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.android.pandahome.hd.R;

import com.base.main.FallbackProvider;

/**
 * Gives the web search page the page to show when a search page cannot be fetched.
 */
class PageCallback implements FallbackProvider {

    final SearchWebTab tab;

    PageCallback(SearchWebTab tab) {
        this.tab = tab;
    }

    @Override
    public String getFallbackHtml() {
        // The string from resources goes into a single paragraph of a minimal HTML page.
        return "<html><body><p>" + tab.getContext().getString(R.string.network_fail) + "</p></body></html>";
    }
}
