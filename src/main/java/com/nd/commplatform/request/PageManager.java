package com.nd.commplatform.request;

import android.util.SparseArray;
import android.widget.ListView;

/**
 * Caches pages by index and tracks the total item count and how many pages are VALID.
 */
public abstract class PageManager {
	private SparseArray cache = new SparseArray();

	private int pageSize = 10;

	/**
	 * -1 means no total is known yet; clear resets it to -1.
	 */
	private int totalCount = -1;

	private int validCount = 0;

	private PageListener listener;

	/**
	 * Replaces any earlier entry at this index without adjusting validCount.
	 */
	private PageEntry putEntry(int pageIndex, PageState state, Object data) {
		// Create entry
		PageEntry entry = new PageEntry();
		entry.state = state;
		entry.data = data;

		// Modify cache
		cache.put(pageIndex, entry);
		return entry;
	}

	/** Change state */
	private boolean setEntryState(int pageIndex, PageState newState) {
		boolean removed = false;

		PageEntry entry = (PageEntry) cache.get(pageIndex);
		if (entry != null) {
			PageState oldState = entry.state;
			// INVALID_PENDING keeps the entry but drops its data so the page is fetched again.
			if (newState == PageState.INVALID_PENDING) {
				// Invalid data object
				entry.data = null;
				entry.state = newState;
			} else if (newState == PageState.INVALID) {
				// Remove from cache
				cache.remove(pageIndex);
			}

			// Update valid count
			if (oldState == PageState.VALID && validCount > 0) {
				removed = true;
				validCount--;
			}
		}
		return removed;
	}

	/**
	 * Returns true once more than 10 pages are VALID.
	 */
	private boolean storePage(int pageIndex, PageState state, Object data) {
		PageEntry oldEntry = (PageEntry) cache.get(pageIndex);
		PageEntry entry = putEntry(pageIndex, state, data);

		// Update valid count
		if (PageState.VALID == entry.state
				&& (oldEntry == null || oldEntry.state != PageState.VALID)) {
			validCount++;
		}

		// Check optimizing conditions
		return validCount > 10;
	}

	/**
	 * Stores a loaded page result and updates the total count
	 * 
	 * @param pageIndex
	 *            Requested index; when not 0, an empty result invalidates the page
	 * @param pageResult
	 *            Loaded page result
	 * @return The total entries in data source, or -1 if nothing was stored
	 */
	public final int selectPosition(int pageIndex, Object pageResult) {
		int itemcount = -1;

		if (pageResult == null) {
			return itemcount;
		}

		// Compute real page index
		int realPageIndex = getPageIndex(pageResult);

		// A negative page index from the result means nothing is stored.
		if (realPageIndex < 0)
			return itemcount;

		// An empty result for a non-zero index invalidates the page
		if (pageIndex != 0 && isNullItem(pageResult)) {
			setEntryState(realPageIndex, PageState.INVALID);

		} else {

			boolean storeRequired = false;
			boolean dataChanged = false;
			// Get the latest total
			int newTotal = getCountOf(pageResult);
			// A negative total is stored as 0.
			if (newTotal < 0) {
				newTotal = 0;
			}

			// A changed total drops every cached page, since old pages may no longer line up.
			if (newTotal != totalCount) {
				// Remove all caches
				clear();
				totalCount = newTotal;
				dataChanged = true;
				storeRequired = storePage(realPageIndex, PageState.VALID,
						pageResult);

			} else {
				// Otherwise, append the new page and page cache
				storeRequired = storePage(realPageIndex, PageState.VALID,
						pageResult);
			}

			if (listener != null) {
				if (storeRequired) {
					listener.onPageRequested(realPageIndex);
				}
				// Notify listeners
				listener.onPageChanged(getCount(), dataChanged);
			}
			// Returns the total after the store, which is never negative.
			itemcount = totalCount;

		}

		return itemcount;
	}

	public abstract Object getItem(Object pageResult, int indexInPage);

	protected abstract boolean isNullItem(Object item);

	protected abstract int getPageIndex(Object pageResult);

	public final void clear() {
		cache.clear();
		totalCount = -1;
		validCount = 0;
	}

	public final void setListener(PageListener listener) {
		this.listener = listener;
	}

	public final void requestPage(int pageIndex) {
		putEntry(pageIndex, PageState.PENDING, null);
	}

	public final void attachListView(int length, ListView listView) {
	}

	public final int getCurrentPosition() {
		return totalCount;
	}
	
	public final Object getItemAt(int position){
		Object item = null;
		int pageIndex = pageOf(position);
		int slotIndex = indexInPage(position);
		if(pageIndex >= 0 && slotIndex >= 0){
			PageEntry entry = (PageEntry)cache.get(pageIndex);
			if(entry != null && entry.state == PageState.VALID){
				item = getItem(entry.data, slotIndex);
			}
		}
		return item;
	}

	public final int getCount() {
		// Counts only full pages up to the total. Example: 3 valid pages of size 10 and total 25
		// give 25.
		int count = validCount * pageSize;
		if (count > totalCount)
			count = totalCount;
		if (count < 0)
			count = 0;
		return count;
	}

	protected abstract int getCountOf(Object pageResult);

	public final PageEntry getEntry(int pageIndex) {
		return (PageEntry) cache.get(pageIndex);
	}

	public final int getPageSize() {
		return pageSize;
	}

	public final int indexInPage(int position) {
		// Position 23 gives slot 3; a negative position gives -1.
		return position < 0 ? -1 : position % pageSize;
	}

	public final int pageOf(int position) {
		return position < 0 ? -1 : position / pageSize;
	}

	public final boolean isAtEnd() {
		return getCount() == totalCount;
	}

	public final int getCurrentPage() {
		// Returns -1 when every item is loaded; otherwise the next page, e.g. count 20 gives page
		// 2.
		return isAtEnd() ? -1 : getCount() / pageSize;
	}
	
}
