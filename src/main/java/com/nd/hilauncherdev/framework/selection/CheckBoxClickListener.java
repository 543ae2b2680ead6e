/*
 * Handles a tap on a row's check box. It adjusts the adapter's shared checked count, reports the
 * new count to the adapter's listener if one is set, and stores the state on the item. At the
 * selection limit it redraws the list.
 */
package com.nd.hilauncherdev.framework.selection;

import android.view.View;
import android.widget.CheckBox;

import com.nd.hilauncherdev.kitset.util.ToastNotifier;

class CheckBoxClickListener implements View.OnClickListener {
    private final SelectableItem item;
    final SelectableListAdapter adapter;
    
    CheckBoxClickListener(SelectableListAdapter adapter, SelectableItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (adapter.checkedCount == adapter.totalCount && item.selected) {
            adapter.notifyDataSetChanged();
            ToastNotifier.showToast(adapter.context, "notifyDataSetChanged!!!");
        }
        CheckBox cb = (CheckBox) view;
        // A CheckBox has already toggled itself when its click listener runs, so this is the new
        // state.
        if (cb.isChecked()) {
            adapter.checkedCount++;
        } else {
            adapter.checkedCount--;
        }
        if (adapter.checkedCount < 0) {
            adapter.checkedCount = 0;
        }
        if (adapter.listener != null) {
            adapter.listener.onCheckedCountChanged(adapter.checkedCount);
        }
        item.selected = cb.isChecked();
        // Example: with totalCount 3 and checkedCount 2, checking a third box gives 3, and the
        // redraw hides the unchecked rows' boxes.
        if (adapter.checkedCount == adapter.totalCount) {
            adapter.notifyDataSetChanged();
            ToastNotifier.showToast(adapter.context, "notifyDataSetChanged");
        }
    }
}
