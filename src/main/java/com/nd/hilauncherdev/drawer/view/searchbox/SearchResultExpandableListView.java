/*
 * A RelativeLayout that wraps an ExpandableListView and a title, both looked up by id in
 * onFinishInflate, plus loading, no-network and empty state views that ViewFactory creates only
 * when first shown. The setters pass adapters and group or child click listeners straight to the
 * inner list, so inflation must have finished first. showResultList hides all state views and
 * shows the list and title.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.framework.ViewFactory;

public class SearchResultExpandableListView extends RelativeLayout {

    private TextView titleView;
    private View emptyView;
    private View noNetworkView;
    private View loadingView;
    private ExpandableListView expandableListView;

    public SearchResultExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 显示或隐藏状态视图，只在需要显示时才创建
     */
    private void showStateView(int stateType, int visible) {
        // State type 4 selects loadingView, 1 noNetworkView and 2 emptyView; other values are
        // ignored. A request to hide a view that does not exist yet returns without creating it,
        // so each view is built on its first VISIBLE request and reused after that.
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


    public ExpandableListView getExpandableListView() {
        return expandableListView;
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setAdapter(ExpandableListAdapter adapter) {
        expandableListView.setAdapter(adapter);
    }

    public void setChildClickListener(ExpandableListView.OnChildClickListener clickListener) {
        expandableListView.setOnChildClickListener(clickListener);
    }

    public void setGroupClickListener(ExpandableListView.OnGroupClickListener clickListener) {
        expandableListView.setOnGroupClickListener(clickListener);
    }

    public void setTitle(CharSequence title) {
        // Null and empty titles both hide the title view, while any other text shows it.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(GONE);
        } else {
            titleView.setVisibility(VISIBLE);
        }
        titleView.setText(title);
    }

    public void showResultList() {
        showStateView(4, GONE);
        showStateView(1, GONE);
        showStateView(2, GONE);
        // The title is shown here even if setTitle hid it for being empty.
        expandableListView.setVisibility(VISIBLE);
        titleView.setVisibility(VISIBLE);
    }

    @Override
    protected void onFinishInflate() {
        // Both lookups must succeed, because every setter dereferences these fields with no null
        // check.
        expandableListView = (ExpandableListView) findViewById(R.id.search_result_list);
        titleView = (TextView) findViewById(R.id.search_result_title);
        super.onFinishInflate();
    }

}
