/*
 * Handles a tap anywhere on a row by toggling that row's check box in code. It applies the same
 * count bookkeeping as a direct check-box tap, using the adapter's shared checkedCount, and
 * refuses to select new rows once the limit is reached.
 */
package com.nd.hilauncherdev.framework.selection;

import android.view.View;

import com.nd.hilauncherdev.kitset.util.ToastNotifier;

class RowClickListener implements View.OnClickListener {
    private final SelectableItem item;
    private final ViewHolder holder;
    final SelectableListAdapter adapter;

    RowClickListener(SelectableListAdapter adapter, SelectableItem item, ViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // 已选满时，未选中的行不能再被选中
        if (adapter.checkedCount == adapter.totalCount && !item.selected) {
            return;
        }
        // At this point a full list means a selected row is being cleared, so the list is redrawn
        // to restore the hidden boxes.
        if (adapter.checkedCount == adapter.totalCount) {
            adapter.notifyDataSetChanged();
            ToastNotifier.showToast(adapter.context, "notifyDataSetChanged!!!");
        }
        // setChecked does not fire the box's OnClickListener, so the count is only adjusted once
        // per row tap.
        holder.checkBox.setChecked(!holder.checkBox.isChecked());
        if (holder.checkBox.isChecked()) {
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
        item.selected = holder.checkBox.isChecked();
        // Example: totalCount 2 and checkedCount 1 becomes 2 here, and the redraw hides every
        // unselected box.
        if (adapter.checkedCount == adapter.totalCount) {
            adapter.notifyDataSetChanged();
            ToastNotifier.showToast(adapter.context, "notifyDataSetChanged");
        }
    }
}
