/*
 * Restores the search tab after a search ends: re-enables refresh, shows the clear button for
 * non-empty input, shows the result chosen by msg.what, dismisses the loading dialog, then unlocks
 * loading and the search layout.
 */
package com.nd.hilauncherdev.myshop.wallpaper.tab;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.StringUtils;

class SearchResultHandler extends Handler {
    final WallpaperSearchTab tab;

    SearchResultHandler(WallpaperSearchTab tab2) {
        this.tab = tab2;
    }

    @Override
    public void handleMessage(Message msg) {
        if (this.tab.refreshButtonView != null) {
            this.tab.refreshButtonView.setEnabled(true);
        }
        if (!StringUtils.isEmpty(this.tab.searchInput.getText().toString()) && !this.tab.cleanInputButton.isShown()) {
            this.tab.cleanInputButton.setVisibility(View.VISIBLE);
        }
        this.tab.showResult(msg.what);
        // Only a dialog that exists and is showing gets dismissed.
        if (!(this.tab.loadingDialog == null || !this.tab.loadingDialog.isShowing())) {
            this.tab.loadingDialog.dismiss();
        }
        this.tab.loading = false;
        this.tab.searchLayout.setClickable(true);
    }
}
