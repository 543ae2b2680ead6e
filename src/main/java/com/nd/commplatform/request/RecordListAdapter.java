/*
 * Backs a list of check boxes with a copy of RecentAccountStore's accounts and a set of the
 * selected items. refresh reloads the copy and drops selections whose item is gone; setAllSelected
 * replaces the whole selection and redraws; getView keeps each box and the set in step both ways.
 * Items are matched by equals and hashCode, so equal entries share one selection state.
 */
package com.nd.commplatform.request;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The recent accounts as a list of check boxes, all of which the page can select or clear.
 */
class RecordListAdapter extends BaseAdapter {

	final PayRecordContent owner;

	private final List<Object> items = new ArrayList<Object>();

	private final HashSet<Object> selected = new HashSet<Object>();

	RecordListAdapter(PayRecordContent owner) {
		this.owner = owner;
		// No notify here, because nothing can be observing a new adapter yet.
		refresh(false);
	}

	/** Reads the recent accounts again; the selection is kept for those still there. */
	void refresh(boolean notify) {
		items.clear();
		items.addAll(RecentAccountStore.getAccounts());
		// retainAll keeps only items that are still present: a selection {A, B} with new items [B,
		// C] becomes {B}.
		selected.retainAll(items);
		if (notify)
			notifyDataSetChanged();
	}

	boolean isAllSelected() {
		// containsAll of an empty list is true, so the isEmpty check keeps an empty list from
		// counting as all selected.
		return !items.isEmpty() && selected.containsAll(items);
	}

	void setAllSelected(boolean all) {
		selected.clear();
		if (all)
			selected.addAll(items);
		notifyDataSetChanged();
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is reused only when it is already a CheckBox.
		CheckBox box = convertView instanceof CheckBox ? (CheckBox) convertView : new CheckBox(parent.getContext());
		final Object item = items.get(position);
		// The old listener is removed before setChecked, so restoring a recycled box doesn't
		// change the selection of the item it showed before.
		box.setOnCheckedChangeListener(null);
		box.setText(String.valueOf(item));
		box.setChecked(selected.contains(item));
		box.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(android.widget.CompoundButton button, boolean checked) {
				if (checked)
					selected.add(item);
				else
					selected.remove(item);
			}
		});
		return box;
	}
}
