/*
 * Shows recent search keywords in a list view, newest first, one single-line centred text row per
 * keyword. addHistory moves a repeated keyword to the front or inserts a new one there, saves it
 * through HistoryDao, then trims the in-memory list to the cap read from the activity at
 * construction. getCount never reports more rows than that cap. Rows are recycled by keeping a
 * HistoryViewHolder in each view's tag.
 */
package com.nd.hilauncherdev.mynavigation;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.mynavigation.model.db.HistoryDao;

import java.util.LinkedList;

class HistoryAdapter extends BaseAdapter {
    private Context context;
    private LinkedList history;
    /**
     * Read once in the constructor, so later changes to the activity's limit do not reach an
     * existing adapter.
     */
    private int maxCount;
    final NavigationSearchActivity activity;

    public HistoryAdapter(final NavigationSearchActivity activity, final Context context, final LinkedList history) {
        super();
        this.activity = activity;
        this.context = context;
        this.history = history;
        this.maxCount = activity.getMaxHistoryCount(context);
    }

    private TextView createItemView() {
        final TextView view = new TextView(this.context);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, this.activity.getHistoryItemHeight(this.context)));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        view.setTextColor(Color.BLACK);
        view.setGravity(Gravity.CENTER);
        view.setEllipsize(TextUtils.TruncateAt.END);
        final int padding = ScreenMetrics.dipToPx(this.context, 10.0f);
        view.setPadding(padding, padding, padding, padding);
        view.setSingleLine(true);
        return view;
    }

    public String getHistoryItem(final int position) {
        String item;
        // Returns null when the list is null or the position is past the end. A negative position
        // still reaches LinkedList.get and throws IndexOutOfBoundsException.
        if (this.history != null && position < this.history.size()) {
            item = (String) this.history.get(position);
        } else {
            item = null;
        }
        return item;
    }

    public void clearHistory() {
        if (this.history != null) {
            // Only the in-memory list is emptied; stored rows stay in the database.
            this.history.clear();
            this.notifyDataSetChanged();
        }
    }

    public void addHistory(final String keyword) {
        if (this.history != null) {
            // Removing the old occurrence first keeps each keyword once: with [b, a], adding a
            // gives [a, b], not [a, b, a].
            if (this.history.contains(keyword)) {
                this.history.remove(keyword);
            }
            this.history.addFirst(keyword);
            // The database write runs synchronously on the calling thread, before trimming.
            HistoryDao.saveSearch(this.activity.getApplicationContext(), keyword);
            // Trims after inserting. With maxCount 10 and 10 entries, a new keyword makes 11 and
            // the oldest is dropped. Only one entry is removed per call.
            if (this.history.size() > this.maxCount) {
                this.history.removeLast();
            }
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        int count;
        if (this.history != null) {
            // Equals min(size, maxCount), so a list longer than the cap shows only its first
            // maxCount entries.
            if (this.history.size() < this.maxCount) {
                count = this.history.size();
            } else {
                count = this.maxCount;
            }
        } else {
            count = 0;
        }
        return count;
    }

    @Override
    public Object getItem(final int position) {
        Object o;
        if (this.history != null) {
            o = this.getHistoryItem(position);
        } else {
            o = null;
        }
        return o;
    }

    @Override
    public long getItemId(final int position) {
        // Every row reports id 0.
        return 0L;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // Relies on the list view asking only for positions below getCount.
        final String text = (String) this.history.get(position);
        final HistoryViewHolder holder;
        View itemView;
        // A fresh view gets a holder stored as its tag, so a recycled view only has its text
        // replaced.
        if (convertView == null) {
            itemView = this.createItemView();
            holder = new HistoryViewHolder(this);
            holder.textView = (TextView) itemView;
            itemView.setTag(holder);
        } else {
            holder = (HistoryViewHolder) convertView.getTag();
            itemView = convertView;
        }
        holder.textView.setText(text);
        return itemView;
    }
}
