/*
 * Reacts to focus changes on the search box. Gaining focus while the workspace shows page 1 runs a
 * web search for the current text. Losing focus toggles the soft keyboard.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 处理搜索框焦点改变事件
 *
 */
class SearchFocusListener implements android.view.View.OnFocusChangeListener{

    final SearchActivity activity;

    SearchFocusListener(SearchActivity searchActivity)
    {
        super();
        activity = searchActivity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            if(activity.switchWorkspace.getCurrentPage() == 1) {
                activity.webTab.performSearch(activity.getSearchText());
            }
        } else {
            InputMethodManager imm = (InputMethodManager)activity.getSystemService("input_method");
            // toggleSoftInput toggles rather than hides, so whether the keyboard closes depends on
            // its state at that moment.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
