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

    SuggestionFilter(SuggestionAdapter paramSuggestionAdapter) {
        this.adapter = paramSuggestionAdapter;
    }

    @Override
    protected Filter.FilterResults performFiltering(CharSequence paramCharSequence) {
        Filter.FilterResults localFilterResults = new Filter.FilterResults();
        if (!TextUtils.isEmpty(paramCharSequence)) {
            List localObject = null;
            try {
                if (!TelephoneUtil.isNetworkAvailable(this.adapter.context))
                    localObject = null;
                else
                    localObject = SearchRemoteData.fetchBaiduSuggestions(paramCharSequence);

                localFilterResults.values = localObject;
                if (localObject != null)
                    localFilterResults.count = localObject.size();
            } catch (Exception e) {
                Log.e("AutoCompleteAdapter", "err in getFilter(): " + e.getMessage());
            }
        }

        return localFilterResults;
    }

    @Override
    protected void publishResults(CharSequence paramCharSequence, Filter.FilterResults paramFilterResults) {
        if ((paramFilterResults == null) || (paramFilterResults.count <= 0)) {
            this.adapter.items = new ArrayList(0);
            // placeholder entry; the adapter shows the hint layout for it
            this.adapter.items.add(String.valueOf(R.layout.navigation_search_relation_list_headview));
            this.adapter.notifyDataSetInvalidated();
        } else {
            this.adapter.items = (List) paramFilterResults.values;
            this.adapter.notifyDataSetChanged();
        }
    }
}
