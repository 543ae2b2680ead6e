/*
 * Container that shows featured links in its ListView through a FeaturedLinkAdapter. Its package
 * fields listView, columns (7) and rows (2) are read by FeaturedLinkView to size and page its
 * rows.
 */
package com.nd.hilauncherdev.mynavigation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nd.android.pandahome.hd.R;

import java.util.List;

/**
 * 精选链接显示区域
 *
 */
public class NaviFeaturedLinkView extends RelativeLayout {

    ListView listView;
    private FeaturedLinkAdapter adapter;
    int columns = 7;
    int rows = 2;

    public NaviFeaturedLinkView(Context context) {
        super(context);
    }

    public NaviFeaturedLinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NaviFeaturedLinkView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void bindViews() {
        listView = (ListView) findViewById(R.id.mynavigation_featured_link_list);
        listView.setDivider(null);
        listView.setItemsCanFocus(true);
        listView.setVerticalScrollBarEnabled(false);
    }

    /**
     * Needs onFinishInflate to have bound listView; each call replaces the adapter with a new one
     * over links.
     */
    public void setLinks(List links) {
        adapter = new FeaturedLinkAdapter(this, links);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

}
