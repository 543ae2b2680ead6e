/*
 * Switches the ranking tab view by comparing the clicked view's id with tab1 and tab2 and calling
 * selectTab with 1 or 2; other ids do nothing.
 */
package com.nd.hilauncherdev.myphone.nettraffic.view;

import android.view.View;

class TabClickListener implements View.OnClickListener { // tab列表控制

    final NetTrafficRankingTabContralView view;

    TabClickListener(NetTrafficRankingTabContralView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == view.tab1.getId()) {
            view.selectTab(1);
        }
        if (v.getId() == view.tab2.getId()) {
            view.selectTab(2);
        }
    }
}
