/*
 * Backs the contact picker list and keeps three lists of contact ids (FileEntry.path): selectedIds
 * for ticked rows, ringedIds for entries flagged on arrival, and deselectedIds for flagged entries
 * the user unticked. The constructor seeds the selection from the flags, and row taps and checkbox
 * clicks edit the lists. ContactsOkListener later hands selectedIds and deselectedIds to
 * RingUtils.
 */
package com.nd.hilauncherdev.myphone.myring;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.framework.data.FileEntry;

import java.util.ArrayList;
import java.util.List;

public class ContactsAdapter extends BaseAdapter implements OnItemClickListener {

	private List items = null;

	private LayoutInflater inflater;

	public List selectedIds;

	/**
	 * Ids of entries whose size field was 1 when the adapter was built; initSelection fills it.
	 */
	List ringedIds;

	public List deselectedIds;

	public ContactsAdapter(List items, Context context) {
		Log.i("ContactsAdapter", "ContactsAdapter");
		this.items = items;
		selectedIds = new ArrayList();
		ringedIds = new ArrayList();
		deselectedIds = new ArrayList();
		this.inflater = LayoutInflater.from(context);
		initSelection(items);
	}

	/**
	 * Ids are toggled, so an id that occurs an odd number of times among flagged entries ends up
	 * in ringedIds; one flagged twice is added and then removed. Every remaining ringed id is then
	 * pre-ticked by copying it into selectedIds.
	 */
	private void initSelection(List opers) {
		if (ringedIds != null && ringedIds.size() > 0) {
			ringedIds.clear();
		}

		if (opers != null && opers.size() > 0) {
			for (int i = 0; i < opers.size(); i++) {
				if (((FileEntry) opers.get(i)).size == 1) {
					if (ringedIds.contains(((FileEntry) opers.get(i)).path)) {
						ringedIds.remove(((FileEntry) opers.get(i)).path);
					} else {
						ringedIds.add(((FileEntry) opers.get(i)).path);
					}
				}
			}
		}

		if (ringedIds != null && ringedIds.size() > 0) {
			selectedIds.addAll(ringedIds);
		}
	}

	public FileEntry getContact(int position) {
		return (FileEntry) items.get(position);
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return getContact(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ContactViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.myphone_mybackup_backupdata_item, parent, false);
			holder = new ContactViewHolder(this);
			holder.image = (ImageView) convertView.findViewById(R.id.item_image);
			holder.image.setVisibility(View.GONE);
			holder.text = (TextView) convertView.findViewById(R.id.item_text);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.ck_item);
			convertView.setTag(holder);
		} else {
			holder = (ContactViewHolder) convertView.getTag();
		}
		// The checkbox state is set on every bind because a recycled row keeps the previous
		// contact's state, and a new listener ties the checkbox to this row's contact.
		final FileEntry contact = getContact(position);
		holder.text.setText(contact.name);
		if (selectedIds.contains(contact.path)) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}
		holder.checkBox.setOnClickListener(new ContactCheckListener(this, contact));
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		FileEntry contact = getContact(position);
		if (selectedIds.contains(contact.path)) {
			selectedIds.remove(contact.path);
			if (ringedIds.contains(contact.path) && !deselectedIds.contains(contact.path)) {
				deselectedIds.add(contact.path);
			}
		} else {
			selectedIds.add(contact.path);
		}
		notifyDataSetChanged();
	}
}
