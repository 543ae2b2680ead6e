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

    public HistoryAdapter(SearchWebTab paramSearchWebTab, Context paramContext) {
        this.tab = paramSearchWebTab;
        this.inflater = LayoutInflater.from(paramContext);
        this.items = SearchHistoryDb.loadSearchHistory(paramContext);
    }

    public String getItemText(int position) {
        String text = "";
        if (this.items != null && this.items.size() >= position + 1)
            text = (String)this.items.get(position);
        return text;
    }

    public void reload() {
        this.items = SearchHistoryDb.loadSearchHistory(this.tab.context);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int paramInt) {
        return null;
    }

    @Override
    public long getItemId(int paramInt) {
        return 0;
    }

    @Override
    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        HistoryViewHolder localHistoryViewHolder;
        if (paramView == null) {
            localHistoryViewHolder = new HistoryViewHolder(this);
            paramView = this.inflater.inflate(R.layout.string_suggestion_dropdown, null);
            localHistoryViewHolder.text = (TextView)paramView.findViewById(R.id.autoTitle);
            paramView.setTag(localHistoryViewHolder);
        } else {
            localHistoryViewHolder = (HistoryViewHolder)paramView.getTag();
        }
        String text = (String)this.items.get(paramInt);
        localHistoryViewHolder.text.setText(text);
        return paramView;
    }
}
