/*
 * Routes clicks on the web navigation buttons to actions on the owning SearchWebTab, picking the
 * action from the tag given at construction.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.view.View;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.ActivityUtils;

/**
 * Implementation for a View.OnClickListener to handle navigation button clicks.
 *
 */
class NavButtonClickListener implements View.OnClickListener {

    final SearchWebTab owner;

    /**
     * The tag is matched exactly against five button names; any other tag, or null, makes clicks
     * do nothing.
     */
    String tag = null;

    public NavButtonClickListener(SearchWebTab tab, String tag) {
    	this.owner = tab;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        // Toggles on the searching flag. When the flag is set, the click shows the stop image,
        // reloads the current URL and clears the flag. When it is clear, the click shows the
        // refresh image, stops loading and sets the flag.
        if ("buttonCenter".equals(tag)) {
            if (owner.searching) {
                owner.searchIcon.setImageResource(R.drawable.webview_stop_button);
                owner.webView.loadUrl(owner.webView.getCurrentUrl());
                owner.searching = false;
            } else {
                owner.searchIcon.setImageResource(R.drawable.webview_refresh_button);
                owner.webView.stopLoading();
                owner.searching = true;
            }
        } else if ("buttonLeft".equals(tag)) {
            owner.handleBack();
	} else if ("buttonRight".equals(tag)) {
            if (owner.webView.canGoForward()) {
                owner.webView.goForward();
            } else {
                Toast.makeText(owner.getContext(), owner.context.getString(R.string.navigation_web_no_forward), Toast.LENGTH_SHORT).show();
            }
	} else if ("buttonBack".equals(tag)) {
		// Leaves the web view: the input is emptied, the web container toggled, and only the
		// hotword cloud stays shown.
		owner.searchInput.setText("");
		owner.toggleWebContainer();
		owner.favoriteList.setVisibility(View.GONE);
		owner.suggestList.setVisibility(View.GONE);
		owner.hotwordCloudBox.setVisibility(View.VISIBLE);
        } else if ("buttonBrowser".equals(tag)) {
            // Hands the page currently in the web view to ActivityUtils.openUrl.
            ActivityUtils.openUrl(owner.context, owner.webView.getCurrentUrl());
	}
    }
}
