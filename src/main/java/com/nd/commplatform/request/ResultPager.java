/*
 * PageManager backed by PagedResult pages. The total comes from getTotalCount, items are read by
 * index from getItems, and the page index is the pagination page number minus one, so page 1 is
 * index 0. A result whose item list is null counts as empty.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.entry.PagedResult;

import java.util.List;

public class ResultPager extends PageManager {
	protected int getResultTotal(PagedResult result) {
		int total;
		if (result != null) {
			total = result.getTotalCount();
		} else {
			// A null result gives -1, which selectPosition raises to 0.
			total = -1;
		}
		return total;
	}

	public Object getResultItem(PagedResult result, int index) {
		Object item = null;
		if (result != null) {
			List items = result.getItems();
			// An index past the end of the list gives null, and the adapter hides such rows.
			if (items != null && items.size() > index)
				item = items.get(index);
		}
		return item;
	}

	public Object getItem(Object data, int index) {
		return getResultItem((PagedResult) data, index);
	}

	protected boolean isNullItem(Object item) {
		return isNullResult((PagedResult) item);
	}

	protected int getResultLastIndex(PagedResult result) {
		return result.getPagination().getPageNo() - 1;
	}

	protected int getPageIndex(Object item) {
		return getResultLastIndex((PagedResult) item);
	}

	protected int getCountOf(Object item) {
		return getResultTotal((PagedResult) item);
	}

	protected boolean isNullResult(PagedResult result) {
		return result.getItems() == null;
	}
}
