/*
 * Runs the second stage of a local search, started by SearchQueryTask with the first stage's
 * results. In the background it merges the normalized, lowercased query with those results through
 * the search box model. On the UI thread it shows the merged list with a count title, or clears
 * the list with a no-result title. Both steps stop early once a newer request time is recorded for
 * the tab.
 */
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

    public SearchQueryResultTask(SearchAppTab appTab, String keyword, long startedAt, List localResults)
    {
        // requestTime is passed on from the first stage, so both stages are judged stale against
        // the same start time.
        super(appTab, keyword, startedAt);
        searchTab = appTab;
        results = localResults;
    }

    @Override
    protected ArrayList searchInBackground(String... queries)
    {
        ArrayList merged;
        String normalized;
        normalized = StringUtils.normalize(query).toLowerCase();
        // A stale request returns null before merging. showResults checks again because a newer
        // request may be recorded while the merge runs.
        if(requestTime < SearchConfig.getLastRequestTime("com.nd.hilauncherdev.launcher.navigation.SearchAppTab"))
            return null;
        merged = searchTab.searchBoxModel.mergeResults(normalized, results);
        return merged;
    }

    @Override
    protected void showResults(ArrayList apps)
    {
        if(requestTime < SearchConfig.getLastRequestTime("com.nd.hilauncherdev.launcher.navigation.SearchAppTab"))
            return;
        if(apps != null && apps.size() != 0)
        {
            String title = searchTab.getContext().getString(R.string.search_result_localtab_result_prefix, new Object[] {
                query, Integer.valueOf(apps.size())
            });
            searchTab.resultListView.setTitle(title);
            searchTab.resultListView.showResultList();
            searchTab.localAdapter.setItems(apps);
        } else
        {
            // An empty merge clears the adapter, removing any rows the first stage showed.
            searchTab.localAdapter.clearItems();
            searchTab.resultListView.setTitle(searchTab.getContext().getString(R.string.search_result_localtab_no_result_for_web));
        }
    }

    /**
     * Left empty so the first stage's rows stay on screen during the merge, with no loading state
     * or searching title.
     */
    @Override
    protected void onPreExecute()
    {
    }
}
