/*
 * Maps list positions onto pages of the owner's data source. getView wraps each row in a
 * CheckableLayout, finds the page that holds the position and then acts on its state. With no
 * entry it requests the page, while pending it waits, when invalid-pending it asks again, and when
 * valid it binds the item. Rows without data get bindHolder only. getCount follows the source's
 * loaded count, so positions reaching getView normally fall inside loaded pages.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Checkable;

class PagedAdapter extends ArrayAdapter {
	final ListViewHelper owner;

	public PagedAdapter(ListViewHelper owner, Context context, int resource, int textViewResourceId) {
		super(context, resource, textViewResourceId);
		this.owner = owner;
	}

	@Override
	public int getCount() {
		// A missing source or a non-positive count gives 0 rows.
		int itemCount;
        if (owner.dataSource != null) {
            itemCount = owner.dataSource.getCount();
			if (itemCount <= 0)
				itemCount = 0;
		} else {
			itemCount = 0;
		}
		return itemCount;
	}

	/**
	 * The row id is simply its position.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View listItem;
		ViewHolder itemHolder;
		CheckableLayout container;

		// A new row is built by the item handler, its holder is stored as the row's tag, and it is
		// wrapped in a container. A recycled view must be such a container, with the row as its
		// first child.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) owner.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			listItem = owner.itemHandler.createView(inflater);
			listItem.setFocusable(false);
			itemHolder = owner.itemHandler.getHolder(listItem);
			itemHolder.setChecked(false);
			listItem.setTag(itemHolder);

			container = new CheckableLayout(owner, owner.listView.getContext());
			container.setFocusable(false);
			container.addView(listItem, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		} else {
			container = (CheckableLayout) convertView;
			listItem = container.getChildAt(0);
			itemHolder = (ViewHolder) listItem.getTag();
		}

		// Recycled rows keep old state, so position, check, visibility and click handling are
		// reset on every call.
		itemHolder.setPosition(position);
		itemHolder.setChecked(false);
		listItem.setVisibility(View.VISIBLE);
		listItem.setOnClickListener(null);
		listItem.setClickable(false);

		PageManager source = owner.dataSource;
		boolean skipUpdate = false;

		boolean inPage = false;

		// Retrieve page information for the current position
		int pageIndex = source.pageOf(position);

		if (pageIndex >= 0) {
			// Get page entry from cache
			PageEntry pageEntry = source.getEntry(pageIndex);
			if (pageEntry == null) {
				// Page not cached, request from data source
				source.requestPage(pageIndex);
				skipUpdate = true;
				owner.itemHandler.onPositionChanged(pageIndex);
				owner.itemHandler.bindHolder(itemHolder);
			} else if (PageState.PENDING == pageEntry.state) {
				// Page request is pending
				owner.itemHandler.bindHolder(itemHolder);
				skipUpdate = true;
			} else {
				if(PageState.INVALID_PENDING == pageEntry.state){
					// Request the page again
					skipUpdate = true;
					owner.itemHandler.onPositionChanged(pageIndex);
					owner.itemHandler.bindHolder(itemHolder);
					// Set back to PENDING after the re-request so that the other rows of the page
					// wait for it.
					pageEntry.state = PageState.PENDING;
				} else if (PageState.VALID == pageEntry.state) {
					// Page is valid, fetch item from page
					int slotIndex = source.indexInPage(position);
					Object item = source.getItem(pageEntry.data, slotIndex);
					// A short page leaves its later slots empty; for a 7-item page, slots 7 to 9
					// are hidden.
					if(item == null){
						skipUpdate = true;
						listItem.setVisibility(View.GONE);
						owner.itemHandler.bindHolder(itemHolder);
						Log.d("NdListAdapter<K, V>", "getView-sever no full page " + position);
					} else {
						inPage = true;
						itemHolder.setChecked(true);
						owner.itemHandler.bindData(itemHolder, item);
						// Rows are clickable only when the owner is enabled; the owner itself is
						// the click listener.
						if (owner.enabled) {
							listItem.setOnClickListener(owner);
						}
					}
				}
			}
		}

		if (owner.stateHolder != null) {
			if (listItem instanceof Checkable) {
				// needCheck is true when no data was bound. A row is checked only when it holds
				// data and the owner is loading; every other row is unchecked.
				boolean needCheck = !inPage || skipUpdate;
				// Only items whose data is loaded can be checked
				if (!needCheck && owner.loading) {
					owner.stateHolder.setChecked(listItem, true);
				} else {
					owner.stateHolder.setChecked(listItem, false);
				}
			}
		}

		// Returns the container, not the row, so it is what comes back later as the recycled view.
		return container;
	}
}
