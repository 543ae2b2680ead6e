/*
 * Runs a local search for a tab in two passes on background threads and fills its expandable
 * result list. A mode 0 pass clears the list and shows a searching title, then replaces the groups
 * with its results and starts a mode 2 pass with the same query and request time. The mode 2 pass
 * appends its groups plus a search group built from the query, counts the items, and sets a title
 * showing the count or a no-results text. Each pass drops its work when its request time is older
 * than the stored search mark, so a newer search wins.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.android.pandahome.hd.R;

import android.graphics.Color;
import android.os.AsyncTask;

import com.nd.hilauncherdev.drawer.view.searchbox.result.ResultGroup;
import com.nd.hilauncherdev.drawer.view.searchbox.suggest.SearchConfig;

import java.util.ArrayList;
import java.util.List;

class LocalSearchTask extends AsyncTask {
    
    final SearchLocalExTab tab;
    
    private String query;
    
    private int mode;
    
    private long requestTime;
    
    public LocalSearchTask(SearchLocalExTab tab, String query, int mode, long requestTime) {
        this.tab = tab;
        this.query = query;
        this.mode = mode;
        this.requestTime = requestTime;
        tab.expandableResultList.setTitleColor(Color.parseColor("#303031"));
    }

    /**
     * Returns null without searching when a newer request has already raised the mark.
     */
    protected List queryInBackground(final String... args) {
        List items = null;
        if (requestTime >= SearchConfig.getSearchMark("com.nd.hilauncherdev.launcher.navigation.SearchLocalTab")) {
            items = tab.searchAdapter.groupResults(query, mode, 1);
        }
        return items;
    }
    
    protected void deliverResults(List items) {
        // The mark is checked again on the UI thread because a newer search may have started while
        // this one ran in the background.
        if (requestTime >= SearchConfig.getSearchMark("com.nd.hilauncherdev.launcher.navigation.SearchLocalTab")) {
            if(mode == 0){
                tab.expandableAdapter.clearSilently();
                tab.expandableAdapter.addGroups(items);
                int length = items.size();
                // Each group's expanded flag decides the call: flagged groups are collapsed and
                // the rest are expanded.
                for (int i = 0; i < length; i++) {
                    ResultGroup group = (ResultGroup) items.get(i);
                    if (group.expanded) {
                        tab.expandableResultList.getExpandableListView().collapseGroup(i);
                    } else {
                        tab.expandableResultList.getExpandableListView().expandGroup(i);
                    }
                }
                tab.expandableAdapter.notifyDataSetChanged();
                // The second pass reuses requestTime, so it is checked against the same mark as
                // this one.
                new LocalSearchTask(tab, query, 2, requestTime).execute(new String[0]);
                
            }else if(mode == 2){
                if (items == null || items.size() == 0) {
                    // A fresh list is made so the search group can still be added when the pass
                    // found nothing.
                    items = new ArrayList(1);
                }
                items.add(tab.searchAdapter.createSearchGroup(query));
                tab.expandableAdapter.addGroups(items);
                int count = 0;
                int length = tab.expandableAdapter.getGroupCount();
                for (int i = 0; i < length; i++) {
                    ResultGroup group = (ResultGroup) tab.expandableAdapter.getGroup(i);
                    // Groups of type 7 are left out of the count shown in the title.
                    if(group.type != 7){
                        count += group.items.size();
                    }
                	if (group.expanded) {
                        tab.expandableResultList.getExpandableListView().collapseGroup(i);
                    } else {
                        tab.expandableResultList.getExpandableListView().expandGroup(i);
                    }
                }
                tab.expandableAdapter.notifyDataSetChanged();
                if (count > 0) {
                    tab.expandableResultList.setTitle(tab.getContext().getString(R.string.search_report,query,count));
                }else{
                    tab.expandableResultList.setTitle(tab.getContext().getString(R.string.search_report_null));
                }
            }
        }
        
    }
    
    @Override
    protected Object doInBackground(Object... t) {
        return queryInBackground((String[]) t);
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResults((List) result);
    }

    @Override
    protected void onPreExecute() {
        if(mode == 0){
            tab.expandableAdapter.clear();
            tab.expandableResultList.setTitle(tab.getContext().getString(R.string.searching_list));
            tab.expandableResultList.showResultList();
        }
    }
}
