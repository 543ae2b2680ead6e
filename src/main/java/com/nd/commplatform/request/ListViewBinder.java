package com.nd.commplatform.request;

import android.view.LayoutInflater;
import android.view.View;

/**
 * Interface for a concrete list view data binder that manages view creation,
 * view updating, callback notification, etc.
 */
public interface ListViewBinder {
	void applyLayout(View listItem, int position, int height, boolean selected);

	void bindData(ViewHolder itemHolder, Object item);

	void bindDataTo(Object item, ViewHolder itemHolder);

	/**
	 * Binds a row that has no data yet, such as one whose page is still loading.
	 */
	void bindHolder(ViewHolder itemHolder);

	void bindPosition(View listItem, int position);

	View createEmptyView(LayoutInflater inflater);

	View createFooterView(LayoutInflater inflater);

	View createView(LayoutInflater inflater);

	ViewHolder getHolder(View listItem);

	/**
	 * Called with the page index to request.
	 */
	void onPositionChanged(int position);

	void onViewRecycled(View view);
}
