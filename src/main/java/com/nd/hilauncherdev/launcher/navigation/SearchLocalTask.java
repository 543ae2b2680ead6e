/*
 * Runs a two-stage local search for one query and fills SearchLocalTab's result adapter and list
 * title. A mode 0 task clears the list and shows a searching title, queries in the background,
 * shows its results and then starts a mode 2 task for the same query. The mode 2 task appends its
 * results plus the item from createSearchItem and sets the count title. Each task carries a start
 * time and drops its work once SearchConfig reports a later time for its mode key.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.android.pandahome.hd.R;

import android.graphics.Color;
import android.os.AsyncTask;

import com.nd.hilauncherdev.drawer.view.searchbox.suggest.SearchConfig;

import java.util.ArrayList;

class SearchLocalTask extends AsyncTask {
    private long startTime;

    private int mode;

    private String query;

    final SearchLocalTab tab;

    public SearchLocalTask(SearchLocalTab tab, String query, int mode,
                           long start) {
        this.tab = tab;
        this.query = query;
        this.mode = mode;
        this.startTime = start;
        tab.resultList.setTitleColor(Color.parseColor("#303031"));
    }

    protected ArrayList queryItems(String... params) {
        // Staleness is checked before the query runs, using the tab class name followed by the
        // mode as the key, so mode 2 uses the class name followed by 2. A null return means
        // nothing is added.
        if (startTime < SearchConfig.getLatestTime(SearchLocalTab.class
                .getName() + mode)) {
            return null;
        }
        ArrayList result = tab.searchAdapter
                .searchByType(query, mode, 1);
        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        showResults((ArrayList) result);
    }

    protected void showResults(ArrayList result) {
        // Checked again on the UI thread, because a later time may have been recorded while the
        // query ran.
        if (startTime < SearchConfig.getLatestTime(SearchLocalTab.class
                .getName()
                + mode)) {
            return;
        }
        // Mode 0 replaces the contents without notifying, and addAll notifies only when it has
        // results, so an empty first stage leaves the list as onPreExecute cleared it.
        if (mode == 0) {
            tab.resultAdapter.clearSilently();
            tab.resultAdapter.addAll(result);

            // The follow-up task is stamped with the time updateTime returns for the mode 2 key,
            // which its own staleness checks compare against.
            SearchLocalTask task = new SearchLocalTask(tab, query, 2,
                    SearchConfig.updateTime(SearchLocalTab.class.getName()
                            + 2));
            task.execute(new String[0]);

        } else if (mode == 2) {
            // Either way the item from createSearchItem ends up last; for a non-empty result it is
            // appended to the query's list before a single addAll.
            if (result == null || result.size() == 0) {
                //无任何结果，出上搜别处的提示
                tab.resultAdapter.addItem(tab.searchAdapter.createSearchItem(query));
            } else {
                result.add(tab.searchAdapter.createSearchItem(query));
                tab.resultAdapter.addAll(result);
            }
            //更新搜索结果的数量
            if (tab.resultAdapter.getCount() > 1) {
                // Subtracting one leaves out the appended search item but counts rows from mode 0:
                // 2 rows from mode 0 plus 1 from mode 2 plus the search item make 4 rows and a
                // title count of 3.
                tab.resultList.setTitle(tab.getContext().getString(
                        R.string.search_result_hint_text, query, tab.resultAdapter.getCount() - 1));
            } else {
                // Only the search item is present, so the no-result title is shown.
                tab.resultList.setTitle(tab.getContext().getString(R.string.search_no_result_hint_text));
            }
        }
    }

    @Override
    protected void onPreExecute() {
        // Only the first stage clears the list and resets the title, so the mode 2 stage adds to
        // what mode 0 showed.
        if (mode == 0) {
            tab.resultAdapter.clear();
            tab.resultList.setTitle(tab.getContext().getString(R.string.search_searching_hint_text));
            tab.resultList.showResultList();
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        // queryItems ignores params; the cast holds for the String array passed to execute in
        // showResults.
        return queryItems((String[]) params);
    }
}
