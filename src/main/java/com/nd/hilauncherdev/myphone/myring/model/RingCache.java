/*
 * Holds an ordered list of RingItem with a cursor, currentIndex, that MediaRingPlayer reads
 * through getCurrent and moves through setIndex and next. A cursor of -1 means no position, and
 * getIndex repairs the cursor lazily, so a non-empty list always yields a valid index.
 */
package com.nd.hilauncherdev.myphone.myring.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("all")
public class RingCache implements Serializable {

	private ArrayList<RingItem> items;
	private int currentIndex = -1;

	public RingCache() {
		items = new ArrayList<RingItem>();
	}

	public List<RingItem> getItems() {
		return items;
	}

	/**
	 * 以items代替现有的铃声
	 */
	public void setItems(List items) {
		// The list is copied into a new ArrayList, so later changes to the caller's list do not
		// affect the cache. A cursor beyond the new size drops to -1, and getIndex then selects 0.
		this.items = new ArrayList(items);
		if (currentIndex >= this.items.size())
			currentIndex = -1;
	}

	public void addAll(List items) {
		if (this.items != null)
			this.items.addAll(items);
	}

	public void add(RingItem item) {
		if (items != null)
			items.add(item);
	}

	public void clear() {
		items.clear();
	}

	public RingItem get(int index) {
		return (RingItem) items.get(index);
	}

	public void setIndex(int index) {
		// An empty list or an out-of-range index leaves the cursor unchanged without any signal.
		if (isEmpty())
			return;
		if (index >= 0 && index < items.size()) {
			currentIndex = index;
		}
	}

	public int getIndex() {
		// Lazily repairs the cursor: an empty list always yields -1, a non-empty one never returns
		// -1 (defaults to 0), and an index past the end, left from a longer list, restarts at 0.
		if (isEmpty() || currentIndex >= items.size()) {
			currentIndex = -1;
		}
		if (currentIndex == -1 && !isEmpty()) {
			currentIndex = 0;
		}
		return currentIndex;
	}

	/**
	 * 清除当前位置
	 */
	public void reset() {
		currentIndex = -1;
	}

	public void next() {
		if (isEmpty()) {
			return;
		}
		// Example: with 3 items, index 2 becomes 3 % 3 = 0; a cursor of -1 becomes 0.
		currentIndex++;
		currentIndex = currentIndex % items.size();
	}

	public boolean isEmpty() {
		return items.size() == 0;
	}

	public RingItem getCurrent() {
		if (isEmpty())
			return null;
		// Depends on getIndex never returning -1 for a non-empty list.
		return (RingItem) items.get(getIndex());
	}
}
