/*
 * Runs the first stage of a local search as an AsyncTask. Before the work, a loading state and
 * searching title are shown. In the background the normalized, lowercased query is matched against
 * installed apps. The matches are then shown with a count title, and a SearchQueryResultTask is
 * started with the same query, time and matches. Each step returns early when the last request
 * time recorded in SearchConfig for the tab is later than requestTime.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.android.pandahome.hd.R;

import android.os.AsyncTask;

import com.nd.hilauncherdev.drawer.view.searchbox.suggest.SearchConfig;
import com.nd.hilauncherdev.kitset.util.StringUtils;

import java.util.ArrayList;

/**
 * 搜索查询异步处理器
 *
 * <p>查询输入框内的查询词在本地的搜索结果</p>
 *
 */
class SearchQueryTask  extends AsyncTask<String, Void, ArrayList>{

    final SearchAppTab tab;

    protected String query;//查询词
    /**
     * Start time of this request; any later time recorded in SearchConfig for the tab marks this
     * task stale.
     */
    protected long requestTime;

    public SearchQueryTask(SearchAppTab appTab, String keyword, long startedAt)
    {
        super();
        tab = appTab;
        query = keyword;
        requestTime = startedAt;
    }

    protected ArrayList searchInBackground(String... queries) {
        ArrayList result = null;
        if (requestTime < SearchConfig.getLastRequestTime("com.nd.hilauncherdev.launcher.navigation.SearchAppTab")) {
            return result;
        }
        String normalized = StringUtils.normalize(query).toLowerCase();
        result = tab.searchBoxModel.searchInstalledApps(normalized);
        return result;
    }

    protected void showResults(ArrayList apps) {
        //stop the loading icon
        if (requestTime < SearchConfig.getLastRequestTime("com.nd.hilauncherdev.launcher.navigation.SearchAppTab")) {
            return;
        }
        // The list is shown even with no matches, keeping the previous title and rows until the
        // second stage sets its own.
        tab.resultListView.showResultList();
        //显示本地查询结果后，再执行一次带本地结果的查询
        if (apps != null && apps.size() > 0) {
            String title = tab.getContext().getString(R.string.search_result_localtab_result_prefix, new Object[] {
                query, Integer.valueOf(apps.size())
            });
            tab.resultListView.setTitle(title);
            tab.localAdapter.setItems(apps);
        }
        
        // The second stage runs even when apps is null or empty, and receives that same value as
        // its local results.
        SearchQueryResultTask resultTask = new SearchQueryResultTask(tab, query, requestTime, apps);
        resultTask.execute(new String[0]);
    }

    @Override
    protected ArrayList doInBackground(String... queries) {
        return searchInBackground(queries);
    }

    @Override
    protected void onPostExecute(ArrayList result) {
        showResults(result);
    }

    @Override
    protected void onPreExecute()
    {
        // Runs on the UI thread before the background search.
        tab.resultListView.showResultList();
        tab.resultListView.showLoadingState();
        tab.resultListView.setTitle(tab.getContext().getString(R.string.searching));
    }
    
}
