/*
 * A base view for settings lists: a full-size LinearLayout holding one inflated ListView, whose
 * PersonalSettingsAdapter is backed by the items list. Subclasses add rows with addItems, refresh
 * the adapter, and override onItemClick, which does nothing here.
 */
package com.nd.hilauncherdev.settings;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class Settings extends LinearLayout implements AdapterView.OnItemClickListener {
    protected ListView listView;
    protected PersonalSettingsAdapter adapter;
    protected List items;

    public Settings(Context context) {
        super(context);
        // The list view, items and adapter all exist once this constructor returns, so a subclass
        // constructor can add rows straight after super.
        initView();
    }

    private void initView() {
        this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        LayoutInflater layoutInflater = LayoutInflater.from(this.getContext());
        listView = (ListView)layoutInflater.inflate(R.layout.settings_listview, null);
        items = new ArrayList();
        // The adapter receives the same list instance that addItems later appends to.
        adapter = new PersonalSettingsAdapter(this.getContext(), items);
        listView.setAdapter(adapter);
        // This view registers itself, so a subclass's onItemClick override receives the list's
        // taps.
        listView.setOnItemClickListener(this);
        addView(listView);
    }
    protected String getStringById(int strId) {
        return this.getContext().getString(strId);
    }

    /**
     * Each inner array must hold at least two ints, the title resource then the type. A null table
     * adds nothing, and rows are appended without any duplicate check.
     */
    protected void addItems(int[][] itemsIds) {
        if (itemsIds != null) {
            PersonalSettingsItem item;
            for (int i = 0; i < itemsIds.length; i++) {
                item = new PersonalSettingsItem();
                item.titleResId = itemsIds[i][0];
                item.type = itemsIds[i][1];
                items.add(item);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

    }
}
