/*
 * Handles a tap on one chooser row. It moves the selected flag from the previously chosen item to
 * this one, records the choice on the adapter and the dialog, refreshes the list, reports the
 * choice to the listener, and then closes the dialog.
 */
package com.nd.hilauncherdev.shop.weixin;

import android.view.View;

class ChooserItemClickListener implements View.OnClickListener {

	final ChooserAdapter adapter;
	private final ShareItem item;
	private final int position;
	private final SelectionListener listener;
	
	ChooserItemClickListener(ChooserAdapter adapter, ShareItem item, int position, SelectionListener listener){
		this.adapter = adapter;
		this.item = item;
		this.position = position;
		this.listener = listener;
	}
	
	public void onClick(View v) {
        // The bounds check skips clearing when nothing has been chosen yet (index -1). For
        // example, a first tap on row 1 just sets the index to 1.
        if (adapter.selectedPosition >= 0 && adapter.selectedPosition < adapter.items.size()) {
        	ShareItem oldItem = (ShareItem)adapter.items.get(adapter.selectedPosition);
        	oldItem.selected = false;
        }
        item.selected = true;
        adapter.selectedPosition = position;
        adapter.dialog.selectedItem = item;
        

        adapter.notifyDataSetChanged();

        // The listener runs before dismiss, so the share call starts while the dialog is still
        // open.
        listener.onSelected(adapter.dialog.selectedItem, adapter.dialog.selectedList);
    	adapter.dialog.dismiss();

	}

}
