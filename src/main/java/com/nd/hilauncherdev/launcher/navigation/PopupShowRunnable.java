/*
 * Does the same as PopupShowClickListener but as a Runnable, so the engine dropdown can be posted
 * and shown later. Its horizontal offset is -4 pixels instead of -10.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.android.pandahome.hd.R;

class PopupShowRunnable implements Runnable{

    final SearchActivity activity;

    PopupShowRunnable(SearchActivity searchActivity)
    {
        super();
        activity = searchActivity;
    }

    @Override
    public void run() {
        activity.switchButton.setBackgroundResource(R.drawable.search_engine_dropdown_prs);
        activity.switchPopup.showAsDropDown(activity.switchButton, -4, 0);//显示百度web搜索的下拉框
    }
}
