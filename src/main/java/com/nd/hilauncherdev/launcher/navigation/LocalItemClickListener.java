/*
 * Handles taps in the local results list: the footer clears the stored local search history, and
 * any other row is passed to the tab as a result click.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.android.pandahome.hd.R;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.drawer.view.searchbox.result.SearchResultItem;

import java.util.ArrayList;

class LocalItemClickListener implements AdapterView.OnItemClickListener {
    
    final SearchLocalExTab tab;
    
    LocalItemClickListener(SearchLocalExTab tab){
        this.tab = tab;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (view == tab.footerView) {
            ArrayList his = tab.searchAdapter.loadHistory("zero_scr_local");
            TextView text = (TextView) tab.footerView.findViewById(R.id.search_button);
            ImageView icon = (ImageView) tab.footerView.findViewById(R.id.result_icon);
            // Either way the footer ends with the clear-history text and a hidden icon. History is
            // removed and the list adapter emptied only when some history exists.
            if (his == null || his.size() == 0) {
                icon.setVisibility(View.GONE);
                text.setText(tab.getContext().getString(R.string.search_history_clear));
            } else {
                tab.searchAdapter.removeHistory("zero_scr_local");
                tab.listAdapter.clear();
                text.setText(tab.getContext().getString(R.string.search_history_clear));
                icon.setVisibility(View.GONE);
            }
        } else {
            // Non-footer rows carry a holder in their tag whose item is the clicked result.
            SearchResultItem item = (SearchResultItem) ((ResultViewHolder3) view.getTag()).item;
            tab.onResultItemClick(view, item);
        }
    }

}
