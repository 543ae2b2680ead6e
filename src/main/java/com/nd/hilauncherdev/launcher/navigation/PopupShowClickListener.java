/*
 * On click, gives the switch button its pressed background and opens the engine popup as a
 * dropdown anchored to it, shifted 10 pixels left. PopupDismissListener restores the background
 * afterwards.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.android.pandahome.hd.R;

import android.view.View;

class PopupShowClickListener implements View.OnClickListener{

    final SearchActivity activity;

    PopupShowClickListener(SearchActivity searchActivity)
    {
        super();
        activity = searchActivity;
    }

    @Override
    public void onClick(View view) {
        activity.switchButton.setBackgroundResource(R.drawable.search_engine_dropdown_prs);
        activity.switchPopup.showAsDropDown(activity.switchButton, -10, 0);//显示百度web搜索的下拉框
    }
}
