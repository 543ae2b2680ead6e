/*
 * When the engine popup closes, resets the switch button to its dropdown selector background. This
 * undoes the pressed background set when the popup is shown.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.android.pandahome.hd.R;

class PopupDismissListener implements android.widget.PopupWindow.OnDismissListener{

    final SearchActivity activity;

    PopupDismissListener(SearchActivity searchActivity)
    {
        super();
        activity = searchActivity;
    }

    @Override
    public void onDismiss() {
        activity.switchButton.setBackgroundResource(R.drawable.search_engine_dropdown_selector);
    }
}
