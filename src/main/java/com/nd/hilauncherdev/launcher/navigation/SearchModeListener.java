/*
 * Adjusts the search bar when the search workspace moves to another page. Pages 0, 1 and 2 each
 * set their own hint and show either the engine switch button or the popup group. When the typed
 * text differs from what that page last searched, the text watcher is fired by hand so the page
 * searches the current text. Positions other than 0, 1 and 2 change nothing.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.android.pandahome.hd.R;

import android.text.TextUtils;
import android.view.View;

import com.nd.hilauncherdev.framework.view.OnPositionChangedListener;
import com.nd.hilauncherdev.widget.baidu.BaiduSearchUtils;

class SearchModeListener implements OnPositionChangedListener{

    final SearchActivity activity;

    SearchModeListener(SearchActivity searchActivity)
    {
        super();
        activity = searchActivity;
    }

    @Override
    public void onPositionChanged(int position) {
        String curQuery = activity.keyWordText.getText().toString();
        // Page 0 compares the text with lastSearchText, page 1 with searchText and page 2 with
        // lastQuery. Each page reruns only when its own stored text no longer matches.
        if(position == 0)
        {
            activity.keyWordText.setHint(activity.appContext.getString(R.string.search_pandahome_hint));
            activity.switchButton.setVisibility(View.GONE);
            activity.showPopupGroup.setVisibility(View.VISIBLE);
            if(!curQuery.equals(activity.lastSearchText))
                activity.mTextWatchListener.onTextChanged(activity.keyWordText.getText(), 0, 0, 0);

            // The confirm button is shown only on page 1 and only for non-empty text; pages 0 and
            // 2 always hide it.
            activity.keyWordConfirm.setVisibility(View.GONE);
        } else
        if(position == 1)
        {
            //百度web搜索方式
            BaiduSearchUtils.setSearchHint(activity.switchState, null, activity.keyWordText);
            // Page 1 shows the engine switch button and hides the popup group, the reverse of
            // pages 0 and 2.
            activity.switchButton.setVisibility(View.VISIBLE);
            activity.showPopupGroup.setVisibility(View.GONE);
            activity.keyWordText.setHint(activity.appContext.getString(R.string.search_web_hint));
            if(!curQuery.equals(activity.searchText))
                activity.mTextWatchListener.onTextChanged(activity.keyWordText.getText(), 0, 0, 0);


            if(TextUtils.isEmpty(curQuery))
                activity.keyWordConfirm.setVisibility(View.GONE);
            else
                activity.keyWordConfirm.setVisibility(View.VISIBLE);
        } else
        if(position == 2)
        {
            activity.keyWordText.setHint(R.string.search_bing_hint);
            activity.switchButton.setVisibility(View.GONE);
            activity.showPopupGroup.setVisibility(View.VISIBLE);
            if(!curQuery.equals(activity.lastQuery))
                activity.mTextWatchListener.onTextChanged(activity.keyWordText.getText(), 0, 0, 0);
            activity.keyWordConfirm.setVisibility(View.GONE);
        }

    }


}
