/*
 * Backs a checkable list of AppLeftItem rows. setItems stores the list and rebuilds a default
 * selection, and getView binds each row through a ViewHolder cached in the view's tag. getView
 * also attaches an ItemClickListener that toggles the row's entry in selectedItems, which is
 * package-visible so the listener can edit it directly; callers read the result through
 * getSelectedItems.
 */
package com.nd.hilauncherdev.myphone.mycleaner.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.mycleaner.cache.AppLeftItem;
import com.nd.hilauncherdev.myphone.mycleaner.cache.FileTypes;

import java.util.ArrayList;
import java.util.List;

public class CleanItemAdapter extends BaseAdapter {
	
	/**
	 * Selection shared with ItemClickListener; getView redraws every checkbox from membership
	 * here, so this list, not the CheckBox, holds the state.
	 */
	List<AppLeftItem> selectedItems = new ArrayList<AppLeftItem>();

	private Context context;
    private LayoutInflater inflater;
    private List<AppLeftItem> items;
    
    public CleanItemAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }
    
	public List<AppLeftItem> getItems() {
		return items;
	}

	/**
	 * values must be non-null. Each call discards the old selection and preselects items whose
	 * section is not 2 and whose fileType is not 1, 2 or 3; e.g. section 1 with fileType 4 starts
	 * checked.
	 */
	public void setItems(List<AppLeftItem> values) {
		selectedItems.clear();
		for(AppLeftItem item : values) {
			if(item.section!=2 
			   && item.fileType!=1
			   && item.fileType!=2
			   && item.fileType!=3)
				selectedItems.add(item);
		}
		this.items = values;
	}
	
	public List<AppLeftItem> getSelectedItems() {
		return this.selectedItems;
	}

	@Override
	public int getCount() {
		// Zero before setItems is first called, so the list renders empty.
		if(items==null) {
			return 0;
		}
		else {
			return items.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder(this);
            
			convertView = inflater.inflate(R.layout.mycleaner_sdleft_item, null);
            
            holder.indexView = (TextView) convertView.findViewById(R.id.item_index);
            holder.textView = (TextView) convertView.findViewById(R.id.item_text);
            holder.countView = (TextView) convertView.findViewById(R.id.item_count_text);
            holder.typeView = (TextView) convertView.findViewById(R.id.item_type_text);
            holder.leftLayout = convertView.findViewById(R.id.left_layout);
            holder.rightLayout = convertView.findViewById(R.id.right_layout);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cleaner_checkbox);
            
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
		
		AppLeftItem item = items.get(pos);
		// Recycled rows keep the old check state, so it is reset on every bind.
		holder.checkBox.setChecked(selectedItems.contains(item));
		
		// The label shows on the first row only if it is in section 1, and on the last row only if
		// it is in section 2; all other rows hide it, which also clears a label left on a recycled
		// view.
		if(pos == 0 && item.section==1) {
			holder.indexView.setVisibility(View.VISIBLE);
			holder.indexView.setText(R.string.mycleaner_left_type_tab_fir);
		}
		else if(pos == items.size()-1 && item.section==2) {
			holder.indexView.setVisibility(View.VISIBLE);
			holder.indexView.setText(R.string.mycleaner_left_type_tab_sec);
		}
		else {
			holder.indexView.setVisibility(View.GONE);
		}
		
		holder.textView.setText(item.title);
		
		holder.countView.setText(context.getString(R.string.mycleaner_size_text_str) + ":" + 
				Formatter.formatFileSize(context, item.totalSize));

		holder.typeView.setText(FileTypes.getTypeLabel(context, item.fileType));
		
		// A new listener on each bind ties the recycled view to the item now at pos.
		convertView.setOnClickListener(new ItemClickListener(this, item, holder));
		
		return convertView;
	}

}
