/*
 * List adapter that shows saved search keywords, newest first, as dropdown rows holding a single
 * text view. The keyword list is read from the database when the adapter is built and again on
 * reload(), which uses the owning tab's context. Rows reuse recycled views through a holder stored
 * in each view's tag.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

class HistoryAdapter extends BaseAdapter {
    private List items;

    private LayoutInflater inflater;

    final SearchWebTab tab;

    public HistoryAdapter(SearchWebTab webTab, Context ctx) {
        this.tab = webTab;
        this.inflater = LayoutInflater.from(ctx);
        this.items = SearchHistoryDb.loadSearchHistory(ctx);
    }

    /**
     * Returns an empty string instead of failing when the list is null or the position is past the
     * end; e.g. with 3 items, position 3 fails size() >= 4 and yields "".
     */
    public String getItemText(int position) {
        String text = "";
        if (this.items != null && this.items.size() >= position + 1)
            text = (String)this.items.get(position);
        return text;
    }

    /**
     * Only replaces the list reference and does not notify observers, so the rows shown change
     * only after the adapter is notified.
     */
    public void reload() {
        this.items = SearchHistoryDb.loadSearchHistory(this.tab.context);
    }

    @Override
    public int getCount() {
        return this.items.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryViewHolder holder;
        // A null convertView means no recycled row is available, so one is inflated and its text
        // view is cached in the tag for later reuse.
        if (convertView == null) {
            holder = new HistoryViewHolder(this);
            convertView = this.inflater.inflate(R.layout.string_suggestion_dropdown, null);
            holder.text = (TextView)convertView.findViewById(R.id.autoTitle);
            convertView.setTag(holder);
        } else {
            holder = (HistoryViewHolder)convertView.getTag();
        }
        String text = (String)this.items.get(position);
        holder.text.setText(text);
        return convertView;
    }
}
