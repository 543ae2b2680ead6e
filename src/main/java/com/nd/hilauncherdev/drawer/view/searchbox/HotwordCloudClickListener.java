/*
 * Click handler for the hotword cloud. With a network it reports a statistics event and, unless
 * the box reports a rapid click, starts a HotwordLoadTask; without one the box shows its loading
 * state.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.view.View;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;

class HotwordCloudClickListener implements View.OnClickListener{
    final HotwordCloudBox box;
    HotwordCloudClickListener(HotwordCloudBox box){
        this.box = box;
    }
    @Override
    public void onClick(View v) {
        if (box.isNetworkAvailable(box.context)) {
            StatisticsReporter.submitEvent(box.getContext(), 3040805);
            boolean rapidClick = box.isRapidClick();
            if(!rapidClick){
                (new HotwordLoadTask(box)).execute(new Integer[0]);
            }
        } else {
            box.showLoadingState();
        }
    }
}
