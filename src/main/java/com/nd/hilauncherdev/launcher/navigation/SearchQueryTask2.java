/*
 * Runs a two-pass search for the layout on background threads and fills its result list. A mode 0
 * pass clears the list, shows a searching title and disables the search button, then replaces the
 * items with its results and starts a mode 2 pass with a new search id. The mode 2 pass appends
 * its results plus one search item for the query, titles the list with the count excluding that
 * item, and enables the button again. Each pass is dropped when its request time is below the
 * layout's search target value for its mode.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.android.pandahome.hd.R;

import android.graphics.Color;
import android.os.AsyncTask;

import com.nd.hilauncherdev.drawer.view.searchbox.SearchResultListView;

import java.util.ArrayList;

class SearchQueryTask2 extends AsyncTask {
    
    final SearchLayout layout;
    
    private String query;

    private SearchResultListView resultList;

    private SearchResultAdapter adapter;

    private int mode;
    
    private long requestTime;

    public SearchQueryTask2(SearchLayout layout, String query, int mode, long requestTime) {
        this.layout = layout;
        this.query = query;
        this.mode = mode;
        this.requestTime = requestTime;
        if (mode == 0 || mode == 2) {
            this.resultList = this.layout.resultList;
        }
        this.adapter = (SearchResultAdapter) this.resultList.getAdapter();
        //将结果标题颜色设置为深灰色
        this.resultList.setTitleColor(Color.parseColor("#303031"));
    }

    protected ArrayList queryInBackground(final String... args) {
        ArrayList result = null;
        
        // Returns null without searching if a newer request has raised the target for this mode.
        if (requestTime >= layout.getSearchTargetValue(mode)) {
            result = layout.searchAdapter.searchByType(query, mode,
                    1);
        }
        return result;
    }

    protected void deliverResults(ArrayList results) {
        if (requestTime >= layout.getSearchTargetValue(mode)) {
            if (mode == 0) {
                adapter.clearSilently();
                adapter.appendItems(results);
                new SearchQueryTask2(layout, query, 2, layout.nextSearchId(2))
                        .execute(new String[0]);
            } else if (mode == 2) {
                if (results == null || results.size() == 0){
                    adapter.addItem(layout.searchAdapter.createSearchItem(query));
                } else {
                	results.add(layout.searchAdapter.createSearchItem(query));
                	adapter.appendItems(results);
                }
                // The search item is always the last entry, so a count of 1 means no real results;
                // for example, 4 entries report 3 found.
                if (adapter.getCount() > 1) {
                    resultList.setTitle(layout.context.getString(
                            R.string.search_report,
                            query,adapter.getCount() - 1));
                } else {
                    resultList.setTitle(layout.context.getString(R.string.search_report_null));
                }
                layout.searchButton.setClickable(true);
            }
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return queryInBackground((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResults((ArrayList)result);
    }

    @Override
    protected void onPreExecute() {
        if (mode == 0) {
            adapter.clearAll();
            resultList.setTitle(layout.context.getString(R.string.searching_list));
            resultList.showResultList();
            layout.searchButton.setClickable(false);
        }
    }
}
