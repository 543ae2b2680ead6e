/*
 * Applies a search engine picked from the switch popup. The popup is closed, and a pick equal to
 * the current engine stops there. Any other pick updates the hint and icon and stores the choice
 * in the widget engine preference. It then broadcasts a refresh to the search widget and reloads
 * the web tab's hotword box.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nd.hilauncherdev.kitset.config.ConfigPreferences;
import com.nd.hilauncherdev.widget.baidu.BaiduSearchUtils;

class SearchEngineClickListener implements AdapterView.OnItemClickListener{

    final SearchActivity activity;

    SearchEngineClickListener(SearchActivity searchActivity)
    {
        super();
        activity = searchActivity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
            long id) {
        if (activity.switchPopup != null && activity.switchPopup.isShowing()) {
            activity.switchPopup.dismiss();
        }
        // Picking the already selected position returns before anything is saved or broadcast.
        if (activity.switchState == position) {
            return;
        }
        activity.switchState = position;
        BaiduSearchUtils.setSearchHint(activity.switchState, activity.switchIcon, activity.keyWordText);//变换搜索提示
        int oldIndex = ConfigPreferences.getInstance().getWidgetSearchEngine();
        ConfigPreferences.getInstance().setWidgetSearchEngine(
                activity.switchState);

        Intent i = new Intent();
        i.setAction("com.nd.pandahome.internal.refresh.search.widget");

        // The change flag is set by comparing with the stored preference, not switchState. For
        // example, with a stored 2 and an old switchState of 0, picking 2 sends
        // SEARCH_ENGINE_CHANGE false.
        if (oldIndex != activity.switchState) {
            i.putExtra("SEARCH_ENGINE_CHANGE", true);
            i.putExtra("SEARCH_ENGINE_NEW", activity.switchState);
        } else {
            i.putExtra(
                    "SEARCH_ENGINE_CHANGE", false);
            i.putExtra("SEARCH_ENGINE_NEW", activity.switchState);
        }
        activity.appContext.sendBroadcast(i);
        activity.webTab.getHotwordCloudBox().refresh();

    }

}
