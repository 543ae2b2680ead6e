/*
 * Relative layout holding one full-size ListView inflated at construction, plus a ListViewHelper
 * and a ResultPager that drive it. Callers set the frame content and then call bindListView with a
 * binder. That call wires helper, list and pager together and starts loading the first page.
 * release restarts that load, and refreshAdapter only redraws the rows.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nd.commplatform.widget.NdFrameInnerContent;

public class ListContentLayout extends RelativeLayout {

	protected ListViewHelper listHelper;
	protected ResultPager listState;
	private ListView listView;
	protected NdFrameInnerContent frameContent;

	public ListContentLayout(Context context) {
		super(context);
		listHelper = new ListViewHelper();
		listState = new ResultPager();
		initListView();
	}

	private void initListView() {
		Context context = super.getContext();
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService("layout_inflater");
		ListView listView = (ListView) layoutInflater.inflate(
				LayoutIds.listView, null);
		this.listView = listView;
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// The list must already sit in this layout before bindListView, because the helper
		// attaches its empty view to the list's parent.
		addView(listView, layoutParams);
	}

	public final void refreshAdapter() {
		if (listHelper != null)
			listHelper.notifyAdapter();
	}

	public void setFrameContent(NdFrameInnerContent frameContent) {
		this.frameContent = frameContent;
	}

	/**
	 * showLoading asks the binder for page 0 right after init, so setFrameContent must come first
	 * for the binder to see the frame.
	 */
	public final void bindListView(ListViewBinder listViewBinder) {
		Context ctx = getContext();
		ListViewHelper listViewHelper = listHelper;
		ListView listView = this.listView;
		PageManager pageManager = listState;
		listViewHelper.init(ctx, listView, listViewBinder, pageManager);
		listHelper.showLoading();
	}

	/**
	 * Calls helper.refresh, which clears the pager and queries page 0 again.
	 */
	public final void release() {
		if (listHelper != null)
			listHelper.refresh();
	}

}
