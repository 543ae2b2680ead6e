/*
 * Adapter for the search box's suggestion dropdown; SuggestionFilter fills in its items. When the
 * filter finds nothing, it stores a single placeholder entry, the string form of a layout resource
 * id. getView answers that row with the tab's extraLayout, whose hint text depends on network
 * availability. All other rows are inflated dropdown rows with an arrow icon and the suggestion
 * text. The list starts empty, so nothing is shown until the first filter run publishes.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.util.TelephoneUtil;

import java.util.ArrayList;
import java.util.List;

class SuggestionAdapter extends BaseAdapter implements Filterable {
    List items;

    Context context;

    private SuggestionFilter filter;

    private LayoutInflater inflater;

    final SearchWebTab tab;

    public SuggestionAdapter(SearchWebTab webTab, Context ctx) {
        this.tab = webTab;
        this.inflater = LayoutInflater.from(ctx);
        this.context = ctx;
        this.items = new ArrayList(0);
    }

    /**
     * Returns "" for out-of-range positions; when position 0 holds the placeholder, this returns
     * the placeholder's id string rather than a suggestion.
     */
    public String getItemText(int position) {
        String text = "";
        if (this.items != null && this.items.size() >= position + 1)
            text = (String) this.items.get(position);
        return text;
    }

    @Override
    public int getCount() {
        int count;
        if (this.items == null) {
            count = 0;
        } else {
            count = this.items.size();

        }
        return count;
    }

    @Override
    public Filter getFilter() {
        // Created lazily once and then reused, so all filtering requests go through the same
        // Filter instance.
        if (this.filter == null)
            this.filter = new SuggestionFilter(this);
        return this.filter;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // the placeholder entry set by the filter shows the hint layout instead of a suggestion
        if ((position == 0) && (((this.items.get(position)).equals(String.valueOf(R.layout.navigation_search_relation_list_headview))))) {
            TextView textView = (TextView) this.tab.extraLayout.findViewById(R.id.searchSuggestionHintView);

            // The hint text tells the user whether missing network is why no suggestions appeared.
            if (!TelephoneUtil.isNetworkAvailable(this.context))
                textView.setText(this.context.getString(R.string.str_no_network_hint));
            else
                textView.setText(this.context.getString(R.string.str_sina_search_hint));
            // Hands out the shared extraLayout rather than a recycled convertView, so this row is
            // always the same view object.
            return this.tab.extraLayout;
        } else {
            SuggestionViewHolder wrapper;
            if (view == null) {//create the wrapper if not provided
                wrapper = new SuggestionViewHolder(this);
                view = this.inflater.inflate(R.layout.string_suggestion_dropdown, null);
                wrapper.title = ((TextView) view.findViewById(R.id.autoTitle));
                wrapper.icon = ((ImageView) view.findViewById(R.id.autoIcon));
                view.setTag(wrapper);
            } else {//wrapper exists. use it.
                wrapper = (SuggestionViewHolder) view.getTag();
                // A recycled view without a holder tag was not built by this branch and cannot be
                // reused, so a fresh row is inflated in its place.
                if (wrapper == null) {
                    wrapper = new SuggestionViewHolder(this);
                    view = this.inflater.inflate(R.layout.string_suggestion_dropdown, null);
                    wrapper.title = ((TextView) view.findViewById(R.id.autoTitle));
                    wrapper.icon = ((ImageView) view.findViewById(R.id.autoIcon));
                    view.setTag(wrapper);
                }
            }

            // Guards against an empty list; in that case the row keeps whatever icon and text it
            // already had.
            if ((this.items != null) && (this.items.size() > 0)) {
                wrapper.icon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.search_guide_arrow));
                wrapper.title.setText((String) this.items.get(position));
            }
            return view;
        }
    }
}
