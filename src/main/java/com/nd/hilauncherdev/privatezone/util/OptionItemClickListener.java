/*
 * Handles a tap on one option row. It first notifies the dialog's ItemSelectListener, then toggles
 * the item's membership in multi mode, or in single mode moves the radio selection to this row and
 * redraws the list.
 */
package com.nd.hilauncherdev.privatezone.util;

import android.view.View;

import com.nd.android.pandahome.hd.R;

class OptionItemClickListener implements View.OnClickListener{

    final OptionAdapter adapter;

    private final View convertView;

    private final AutoReplyItem item;

    private final OptionViewHolder holder;

    private final int position;

    OptionItemClickListener(OptionAdapter adapter, View convertView, AutoReplyItem item, OptionViewHolder holder, int position) {
        this.adapter = adapter;
        this.convertView = convertView;
        this.item = item;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Always passes manual = true, and calls itemClickListener with no null check.
        adapter.dialog.itemClickListener.onItemSelected(convertView, item, true);
        if(adapter.dialog.multiSelect) {
            // Only this row's icon is changed directly; no full redraw is needed in multi mode.
            if(adapter.dialog.selectedItems.contains(item)) {
                adapter.dialog.selectedItems.remove(item);
                holder.checkView.setImageResource(R.drawable.common_checkbox_uncheck);
            } else {
                adapter.dialog.selectedItems.add(item);
                holder.checkView.setImageResource(R.drawable.common_checkbox_checked);
            }
        } else {
            // Tapping the row that is already selected does nothing, so the radio selection cannot
            // be cleared by a tap.
            if(!item.selected) {
                // The bounds check covers the -1 start value, used before any selected row has
                // been bound. Example: selection at 0, tap row 2: item 0 is cleared, item 2 is
                // set, and selectedPosition becomes 2.
                if(adapter.selectedPosition >= 0 && adapter.selectedPosition < adapter.items.size()) {
                    AutoReplyItem oldItem = (AutoReplyItem)adapter.items.get(adapter.selectedPosition);
                    oldItem.selected = false;
                }
                item.selected = true;
                adapter.selectedPosition = position;
                adapter.dialog.selectedItem = item;
                // A full redraw is needed so the previously selected row shows the unselected
                // icon, since getView re-reads the selected flags.
                adapter.notifyDataSetChanged();
            }
        }
    }

}
