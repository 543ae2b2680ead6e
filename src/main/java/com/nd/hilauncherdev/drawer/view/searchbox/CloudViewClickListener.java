/*
 * Click handler that passes a tapped hotword tag, together with the item stored on it, to the
 * cloud view's tag click listener.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import com.nd.android.pandahome.hd.R;
import android.view.View;

import com.nd.hilauncherdev.drawer.view.searchbox.result.AppInfoBuilder;

class CloudViewClickListener implements View.OnClickListener {
    final NavigationHotwordCloudView cloudView;

    CloudViewClickListener(NavigationHotwordCloudView navigationHotwordCloudView) {
        this.cloudView = navigationHotwordCloudView;
    }

    public void onClick(View view) {
        // The item is read from the view tag keyed by the textHotword id, so a view without that
        // tag passes null as the item.
        this.cloudView.tagClickListener.onTagClick(view, (AppInfoBuilder) view.getTag(R.id.textHotword));
    }
}
