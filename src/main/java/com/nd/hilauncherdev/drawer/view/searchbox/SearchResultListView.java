/*
 * A RelativeLayout that wraps a result ListView and its title, found by id when inflation
 * finishes, plus three state views (loading, no network, empty) that ViewFactory builds only on
 * first demand. Each show method leaves one of these displays visible and hides the rest, so
 * callers such as SearchTextWatcher and SearchPageChangeListener switch states with one call. The
 * list and title fields stay null until onFinishInflate, so every setter needs the view inflated
 * from a layout holding search_result_list and search_result_title.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.framework.ViewFactory;

public class SearchResultListView extends RelativeLayout {

    private TextView titleView;
    private View emptyView;
    private View noNetworkView;
    private View loadingView;
    private ListView listView;

    public SearchResultListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 显示或隐藏状态视图，只在需要显示时才创建
     */
    private void showStateView(int stateType, int visible) {
        // Maps state type 4 to loadingView, 1 to noNetworkView and 2 to emptyView; any other type
        // does nothing. Hiding a state view that was never created returns at once, so
        // showResultList on a fresh view, for example, makes no createErrorView call.
        switch (stateType) {
            case 4:
                if (loadingView == null && visible != View.VISIBLE) return;
                if (loadingView == null){
                    loadingView = ViewFactory.createErrorView(mContext,this,stateType);
                }
                loadingView.setVisibility(visible);
                break;
            case 1:
                if (noNetworkView == null && visible != View.VISIBLE) return;
                if (noNetworkView == null){
                    noNetworkView = ViewFactory.createErrorView(mContext,this,stateType);
                }
                noNetworkView.setVisibility(visible);
                break;
            case 2:
                if (emptyView == null && visible != View.VISIBLE) return;
                if (emptyView == null){
                    emptyView = ViewFactory.createErrorView(mContext,this,stateType);
                }
                emptyView.setVisibility(visible);
                break;
        }
    }

    public ListAdapter getAdapter() {
        return listView.getAdapter();
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setTitle(CharSequence title) {
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(GONE);
        } else {
            titleView.setVisibility(VISIBLE);
        }
        titleView.setText(title);
    }

    public void hideList() {
        listView.setVisibility(GONE);
    }

    /**
     * The requested state is shown before the others are hidden; hiding state views that were
     * never shown costs nothing, since none gets created.
     */
    public void showEmptyState() {
        showStateView(2, VISIBLE);
        listView.setVisibility(GONE);
        titleView.setVisibility(GONE);
        showStateView(1, GONE);
        showStateView(4, GONE);
    }

    public void showLoadingState() {
        showStateView(4, VISIBLE);
        listView.setVisibility(GONE);
        titleView.setVisibility(GONE);
        showStateView(1, GONE);
        showStateView(2, GONE);
    }

    /**
     * The title becomes visible here whether or not setTitle hid it for being empty.
     */
    public void showResultList() {
        showStateView(4, GONE);
        showStateView(1, GONE);
        showStateView(2, GONE);
        listView.setVisibility(VISIBLE);
        titleView.setVisibility(VISIBLE);
    }

    @Override
    protected void onFinishInflate() {
        listView = (ListView) findViewById(R.id.search_result_list);
        titleView = (TextView) findViewById(R.id.search_result_title);
        super.onFinishInflate();
    }
}
