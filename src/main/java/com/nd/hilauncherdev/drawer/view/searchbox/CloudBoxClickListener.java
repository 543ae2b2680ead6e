/*
 * Click handler that makes the hotword cloud box refresh whenever the view it is attached to is
 * tapped.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.view.View;

class CloudBoxClickListener implements View.OnClickListener {
    final NavigationHotwordCloudBox box;

    CloudBoxClickListener(NavigationHotwordCloudBox hotwordCloudBox) {
        this.box = hotwordCloudBox;
    }

    public void onClick(View view) {
        this.box.refresh();
    }
}
