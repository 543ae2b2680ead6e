/*
 * Filter behind the suggestion adapter. performFiltering runs on Filter's worker thread and
 * fetches remote suggestions for non-empty input, but only when the network is up. publishResults
 * runs on the UI thread and swaps the adapter's list. Empty input, no network, a failed fetch or
 * zero results all end with count 0, which makes publishResults install the placeholder entry.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Filter;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.drawer.view.searchbox.suggest.SearchRemoteData;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;

import java.util.ArrayList;
import java.util.List;

class SuggestionFilter extends Filter {
    final SuggestionAdapter adapter;

    SuggestionFilter(SuggestionAdapter suggestionAdapter) {
        this.adapter = suggestionAdapter;
    }

    @Override
    protected Filter.FilterResults performFiltering(CharSequence constraint) {
        Filter.FilterResults results = new Filter.FilterResults();
        if (!TextUtils.isEmpty(constraint)) {
            List suggestions = null;
            try {
                if (!TelephoneUtil.isNetworkAvailable(this.adapter.context))
                    suggestions = null;
                else
                    suggestions = SearchRemoteData.fetchBaiduSuggestions(constraint);

                results.values = suggestions;
                if (suggestions != null)
                    results.count = suggestions.size();
            } catch (Exception e) {
                Log.e("AutoCompleteAdapter", "err in getFilter(): " + e.getMessage());
            }
        }

        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
        // E.g. with no network, values is null and count is 0, so the list becomes just the
        // placeholder and observers are told the data is invalid; otherwise the fetched list
        // itself becomes the adapter's items.
        if ((results == null) || (results.count <= 0)) {
            this.adapter.items = new ArrayList(0);
            // placeholder entry; the adapter shows the hint layout for it
            this.adapter.items.add(String.valueOf(R.layout.navigation_search_relation_list_headview));
            this.adapter.notifyDataSetInvalidated();
        } else {
            this.adapter.items = (List) results.values;
            this.adapter.notifyDataSetChanged();
        }
    }
}
