package com.nd.hilauncherdev.launcher.navigation;

import com.nd.android.pandahome.hd.R;

import com.nd.hilauncherdev.drawer.view.searchbox.suggest.SearchConfig;
import com.nd.hilauncherdev.kitset.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 在本地结果基础上执行的第二次查询
 *
 */
class SearchQueryResultTask extends SearchQueryTask
{
    final SearchAppTab searchTab;

    private List results;

    public SearchQueryResultTask(SearchAppTab appTab, String s, long l, List list)
    {
        super(appTab, s, l);
        searchTab = appTab;
        results = list;
    }

    @Override
    protected ArrayList searchInBackground(String... s)
    {
        ArrayList arraylist;
        String s1;
        s1 = StringUtils.normalize(query).toLowerCase();
        // Stale requests stop before the network-backed search.
        if(requestTime < SearchConfig.getLastRequestTime("com.nd.hilauncherdev.launcher.navigation.SearchAppTab"))
            return null;
        arraylist = searchTab.searchBoxModel.mergeResults(s1, results);
        return arraylist;
    }

    @Override
    protected void showResults(ArrayList arraylist)
    {
        // Dropped if a newer query has started, so a slow reply cannot overwrite fresher results.
        if(requestTime < SearchConfig.getLastRequestTime("com.nd.hilauncherdev.launcher.navigation.SearchAppTab"))
            return;
        // Empty online results clear the list and show a no-result tip, even if local results were
        // shown.
        if(arraylist != null && arraylist.size() != 0)
        {
            String s = searchTab.getContext().getString(R.string.search_result_localtab_result_prefix, new Object[] {
                query, Integer.valueOf(arraylist.size())
            });
            searchTab.resultListView.setTitle(s);
            searchTab.resultListView.showResultList();
            searchTab.localAdapter.setItems(arraylist);
        } else
        {
            searchTab.localAdapter.clearItems();
            searchTab.resultListView.setTitle(searchTab.getContext().getString(R.string.search_result_localtab_no_result_for_web));
        }
    }

    /**
     * Left empty so the second pass keeps the first pass's loading state and tip on screen.
     */
    @Override
    protected void onPreExecute()
    {
    }
}
