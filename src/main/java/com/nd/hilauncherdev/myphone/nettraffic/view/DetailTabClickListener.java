/*
 * Switches the ranking detail view's tab by comparing the clicked view's id with tab1 and tab2 and
 * calling selectTab with 1 or 2; clicks on any other id do nothing.
 */
package com.nd.hilauncherdev.myphone.nettraffic.view;

import android.view.View;

/**
 * 排行tab控制页面视图点击事件类
 */
class DetailTabClickListener implements View.OnClickListener { // tab列表控制

    final NetTrafficRankingTabContralDetailView view;

    DetailTabClickListener(NetTrafficRankingTabContralDetailView view) {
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
