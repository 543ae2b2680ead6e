/*
 * Makes the search text field focusable, including in touch mode, whenever it is touched.
 * Returning false leaves the event unconsumed, so the field still handles the touch itself and can
 * take focus from it.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.view.MotionEvent;
import android.view.View;

/**
 *
 * 搜索栏触摸监听,切换输入状态
 *
 */
class SearchTouchListener implements View.OnTouchListener{

    final SearchActivity activity;

    SearchTouchListener(SearchActivity searchActivity)
    {
        super();
        activity = searchActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //切换搜索框可操作状态
        activity.keyWordText.setFocusable(true);
        activity.keyWordText.setFocusableInTouchMode(true);
        return false;
    }
}
